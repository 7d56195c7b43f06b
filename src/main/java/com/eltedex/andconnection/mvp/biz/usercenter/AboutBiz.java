/*
 * Backs the about features: it checks whether an app update exists and fetches a list of
 * SafeConfigure entries. Both methods build the request the same way: a timestamp is put into a
 * param map that is signed into the headers, and the same timestamp goes into the JSON body. The
 * call then runs asynchronously and hands its typed result to the caller's listener. On error,
 * each method first passes the exception message to the listener's fail callback and then reports
 * the exception with its endpoint path.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.gbusiness.VersionInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.SafeConfigure;
import com.eltedex.andconnection.mvp.biz.gbusiness.CheckVersionListener;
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
 * Description: 关于
 */
public class AboutBiz implements IAboutBiz {
    @Override
    public void checkVersion(final CheckVersionListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        // The same timestamp string goes into both the signed map and the body, so the signed
        // value and the sent value are identical.
        String timeStamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timeStamp);
        // The signature is computed from the whole param map, so any new parameter must be put in
        // before this call to be covered.
        String sign = CryptoUtil.sign(paramMap);
        HttpHeaders httpHeaders = RequestHelper.buildHeaders(sign);
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestCall requestCall = RequestFactory.create("svc/system/is-update");
        requestCall.setHeaders(httpHeaders);
        requestCall.setBody(JsonParser.toJsonString(jsonObject));
        requestCall.execute(new ApiCallback<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo data) {
                listener.checkSuccess(data);
            }

            @Override
            public void onError(ApiException ex) {
                listener.checkFail(ex.getMessage());
                CalneNixUtil.reportError(MyApplication.context, ex, "svc/system/is-update");
            }
        });
    }

    @Override
    public void getSafeConfigure(final GetSafeConfigureListener listener) {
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
        RequestCall requestCall = RequestFactory.create("ecp/querySettingAbout");
        // Cache-first: a stored reply under the key below answers the call when present, and the
        // network is used otherwise.
        requestCall.setCacheMode(CacheMode.FIRSTCACHE);
        // The key is fixed for the class and not tied to any user, so every account shares one
        // cached list for the 900 cache time.
        requestCall.setCacheKey(AboutBiz.class.getName() + "&setting");
        requestCall.setCacheTime(900L);
        requestCall.setHeaders(httpHeaders);
        requestCall.setBody(JsonParser.toJsonString(jsonObject));
        requestCall.execute(new ApiCallback<List<SafeConfigure>>() {
            @Override
            public void onSuccess(List<SafeConfigure> data) {
                listener.getSafeConfigureSuccess(data);
            }

            @Override
            public void onError(ApiException ex) {
                listener.getSafeConfigureFail(ex.getMessage());
                CalneNixUtil.reportError(MyApplication.context, ex, "ecp/querySettingAbout");
            }
        });
    }
}
