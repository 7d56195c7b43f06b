/*
 * Loads the user center data: consumption records, the function list, KeyManInfo entries, the
 * unread message summary and the base user info. Every method follows one pattern: a timestamp is
 * signed into the headers and copied into the JSON body, the request runs asynchronously, and a
 * typed result goes straight to the listener's success callback. Errors are split by code: 4002
 * calls the inherited timeOutCalled, and anything else calls that method's fail callback with the
 * exception message. In both cases the exception is then reported under the endpoint path. Only
 * getFunctionList sets a cache, keyed per user and app.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.usercenter.FunctionInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.KeyManInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.NoReadMsg;
import com.eltedex.andconnection.mvp.bean.usercenter.UserConsumeInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.UserInfo;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.model.HttpHeaders;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.CryptoUtil;
import unnamed.RequestCall;
import unnamed.RequestFactory;
import unnamed.RequestHelper;
import unnamed.CalneNixUtil;
import unnamed.JsonParser;

/**
 * Description: 用户中心相关的Model层处理
 */
public class UserCenterBiz implements IUserCenterBiz {
    @Override
    public void getConsumeInfo(final GetUserConsumeListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        String timeStamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timeStamp);
        // Sign only after every field is in the map, because a field added later would not be
        // covered by the signature.
        String sign = CryptoUtil.sign(paramMap);
        HttpHeaders httpHeaders = RequestHelper.buildHeaders(sign);
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestCall requestCall = RequestFactory.create("ecp/queryPersionalConsume");
        requestCall.setBody(JsonParser.toJsonString(jsonObject));
        requestCall.setHeaders(httpHeaders);
        requestCall.execute(new ApiCallback<List<UserConsumeInfo>>() {
            @Override
            public void onSuccess(List<UserConsumeInfo> data) {
                listener.getUserConsumeSuccess(data);
            }
            @Override
            public void onError(ApiException ex) {
                // Code 4002 goes to timeOutCalled instead of the fail callback, so a listener that
                // handles only getUserConsumeFail sees nothing for an expired token. Example: code
                // 4002 calls timeOutCalled only, and code 500 calls getUserConsumeFail with the
                // exception text.
                if (ex.getCode() == 4002) {
                    listener.timeOutCalled();
                } else {
                    listener.getUserConsumeFail(ex.getMessage());
                }
                CalneNixUtil.reportError(MyApplication.context, ex, "ecp/queryPersionalConsume");
            }
        });
    }

    @Override
    public void getFunctionList(final GetCenterFunctionListListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        String timeStamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timeStamp);
        String sign = CryptoUtil.sign(paramMap);
        HttpHeaders httpHeaders = RequestHelper.buildHeaders(sign);
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Defaults to an empty string so the cache key can still be built when no login info is
        // held.
        String phoneNumber = "";
        if (MyApplication.loginInfo != null) {
            phoneNumber = MyApplication.loginInfo.getMobile();
        }
        RequestCall requestCall = RequestFactory.create("ecp/queryPersionalTabulation");
        // Cache-first, with 900 as the cache time: a stored list under the key below answers the
        // call when present, and the network is used otherwise.
        requestCall.setCacheMode(CacheMode.FIRSTCACHE);
        // The key combines the endpoint, the mobile number and appId, so different users and apps
        // keep separate cached lists. Example: with no login info and appId "7", the key is
        // "ecp/queryPersionalTabulation&&7", which all logged-out sessions of that app share.
        requestCall.setCacheKey("ecp/queryPersionalTabulation" + "&" + phoneNumber + "&" + MyApplication.appId);
        requestCall.setCacheTime(900L);
        requestCall.setBody(JsonParser.toJsonString(jsonObject));
        requestCall.setHeaders(httpHeaders);
        requestCall.execute(new ApiCallback<List<FunctionInfo>>() {
            @Override
            public void onSuccess(List<FunctionInfo> data) {
                listener.getUserCenterFunctionListSuccess(data);
            }
            @Override
            public void onError(ApiException ex) {
                // As in getConsumeInfo, 4002 goes to timeOutCalled, and any other code goes to
                // getUserCenterFunctionListFail with the exception message.
                if (ex.getCode() == 4002) {
                    listener.timeOutCalled();
                } else {
                    listener.getUserCenterFunctionListFail(ex.getMessage());
                }
                CalneNixUtil.reportError(MyApplication.context, ex, "ecp/queryPersionalTabulation");
            }
        });
    }

    @Override
    public void getKeyManData(final GetKeyManDataListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        String timeStamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timeStamp);
        String sign = CryptoUtil.sign(paramMap);
        HttpHeaders httpHeaders = RequestHelper.buildHeaders(sign);
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like getConsumeInfo, this sends only the timestamp and sets no cache mode, unlike
        // getFunctionList.
        RequestCall requestCall = RequestFactory.create("ecp/queryKeyPersionLook");
        requestCall.setBody(JsonParser.toJsonString(jsonObject));
        requestCall.setHeaders(httpHeaders);
        requestCall.execute(new ApiCallback<List<KeyManInfo>>() {
            @Override
            public void onSuccess(List<KeyManInfo> data) {
                listener.getKeyManDataSuccess(data);
            }
            @Override
            public void onError(ApiException ex) {
                // Code 4002 calls timeOutCalled, other errors call getKeyManDataFail, and the
                // error is reported afterwards either way.
                if (ex.getCode() == 4002) {
                    listener.timeOutCalled();
                } else {
                    listener.getKeyManDataFail(ex.getMessage());
                }
                CalneNixUtil.reportError(MyApplication.context, ex, "ecp/queryKeyPersionLook");
            }
        });
    }

    @Override
    public void getMessageNoRead(final GetMessageNoReadListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        String timeStamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timeStamp);
        String sign = CryptoUtil.sign(paramMap);
        HttpHeaders httpHeaders = RequestHelper.buildHeaders(sign);
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This endpoint uses a different path prefix from the others in this class, and its result
        // is a single NoReadMsg object, not a list.
        RequestCall requestCall = RequestFactory.create("flep/my/message");
        requestCall.setBody(JsonParser.toJsonString(jsonObject));
        requestCall.setHeaders(httpHeaders);
        requestCall.execute(new ApiCallback<NoReadMsg>() {
            @Override
            public void onSuccess(NoReadMsg data) {
                listener.getMessageSuccess(data);
            }
            @Override
            public void onError(ApiException ex) {
                // Example: an error with code 4002 calls timeOutCalled only, while code 500 calls
                // getMessageFail with the exception text.
                if (ex.getCode() == 4002) {
                    listener.timeOutCalled();
                } else {
                    listener.getMessageFail(ex.getMessage());
                }
                CalneNixUtil.reportError(MyApplication.context, ex, "flep/my/message");
            }
        });
    }

    @Override
    public void getUserBaseInfo(final GetUserInfoListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        String timeStamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timeStamp);
        String sign = CryptoUtil.sign(paramMap);
        HttpHeaders httpHeaders = RequestHelper.buildHeaders(sign);
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fetches one UserInfo object, sending only the signed timestamp and no cache settings.
        RequestCall requestCall = RequestFactory.create("ecp/mineTag");
        requestCall.setBody(JsonParser.toJsonString(jsonObject));
        requestCall.setHeaders(httpHeaders);
        requestCall.execute(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                listener.getUserInfoSuccess(data);
            }
            @Override
            public void onError(ApiException ex) {
                // This uses the same split as the other methods here: 4002 means timeOutCalled,
                // and any other code means getUserInfoFail.
                if (ex.getCode() == 4002) {
                    listener.timeOutCalled();
                } else {
                    listener.getUserInfoFail(ex.getMessage());
                }
                // The endpoint path is passed as the report tag, so each report shows which
                // request failed.
                CalneNixUtil.reportError(MyApplication.context, ex, "ecp/mineTag");
            }
        });
    }
}
