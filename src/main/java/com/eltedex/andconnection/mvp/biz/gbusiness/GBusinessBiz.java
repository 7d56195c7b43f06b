/*
 * Sends five signed requests: version check, the content list, banner and button data, popups, and
 * a service notice. Each method uses the same order as MainActivityBiz: a sorted map holding a
 * timestamp, headers signed over that map, a JSON body with the same timestamp, and then a request
 * for an endpoint path executed with a typed callback. On error each callback tells the listener
 * and reports the error under the endpoint path; on success the typed result goes straight to the
 * listener. The content and banner requests are cached per user mobile and app id.
 */
package com.eltedex.andconnection.mvp.biz.gbusiness;

import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.gbusiness.BannerAndButton;
import com.eltedex.andconnection.mvp.bean.gbusiness.GBusinessAllData;
import com.eltedex.andconnection.mvp.bean.gbusiness.PopupInfo;
import com.eltedex.andconnection.mvp.bean.gbusiness.ServiceNotice;
import com.eltedex.andconnection.mvp.bean.gbusiness.VersionInfo;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.model.HttpHeaders;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.CryptoUtil;
import unnamed.ApiCallback;
import unnamed.RequestCall;
import unnamed.RequestFactory;
import unnamed.RequestHelper;
import unnamed.JsonParser;
import unnamed.CalneNixUtil;

public class GBusinessBiz implements IGBusinessBiz {

  @Override
  public void checkVersion(final CheckVersionListener listener) {
    TreeMap<String, String> paramMap = RequestHelper.newParamMap();
    // The timestamp is read once and reused for the map and the body, so the signed value and the
    // sent value match.
    String timestamp = System.currentTimeMillis() + "";
    paramMap.put("timestamp", timestamp);
    HttpHeaders httpHeaders = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
    JSONObject jsonObject = RequestHelper.newJsonBody();
    try {
      jsonObject.put("timestamp", timestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    RequestCall httpRequest = RequestFactory.create("svc/system/is-update");
    httpRequest.setHeaders(httpHeaders);
    httpRequest.setBody(JsonParser.toJsonString(jsonObject));
    // The request layer delivers a converted VersionInfo, and no response code is checked in this
    // class.
    httpRequest.execute(new ApiCallback<VersionInfo>() {
      @Override
      public void onError(ApiException error) {
        // Every callback in this class calls its listener without a null check, so callers must
        // pass a non-null listener.
        listener.checkFail(error.getMessage());
        CalneNixUtil.reportError(MyApplication.context, error, "svc/system/is-update");
      }

      @Override
      public void onSuccess(VersionInfo info) {
        listener.checkSuccess(info);
      }
    });
  }

  @Override
  public void getAllData(final GetAllDataListener listener) {
    TreeMap<String, String> paramMap = RequestHelper.newParamMap();
    String timestamp = System.currentTimeMillis() + "";
    paramMap.put("timestamp", timestamp);
    HttpHeaders httpHeaders = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
    JSONObject jsonObject = RequestHelper.newJsonBody();
    try {
      jsonObject.put("timestamp", timestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // username stays empty for a logged-out user, giving a key such as
    // "ecp/queryZqCenterContent&&" plus appId that all logged-out sessions of that app share.
    String username = "";
    LoginInfo loginInfo = MyApplication.loginInfo;
    if (loginInfo != null) {
      username = loginInfo.getMobile();
    }

    RequestCall httpRequest = RequestFactory.create("ecp/queryZqCenterContent");
    // FIRSTCACHE returns a stored response under this key when one exists, so the listener may
    // receive data up to the cache time old.
    httpRequest.setCacheMode(CacheMode.FIRSTCACHE);
    httpRequest.setCacheKey("ecp/queryZqCenterContent&" + username + "&" + MyApplication.appId);
    // 15 * 60 = 900, three times the 300 used for the bottom navigation tabs.
    httpRequest.setCacheTime(15 * 60);
    httpRequest.setBody(JsonParser.toJsonString(jsonObject));
    httpRequest.setHeaders(httpHeaders);
    httpRequest.execute(new ApiCallback<List<GBusinessAllData>>() {
      @Override
      public void onError(ApiException error) {
        listener.getDataFail(error.getMessage());
        CalneNixUtil.reportError(MyApplication.context, error, "ecp/queryZqCenterContent");
      }

      @Override
      public void onSuccess(List<GBusinessAllData> allDataList) {
        listener.getDataSuccess(allDataList);
      }
    });
  }

  @Override
  public void getBannerAndButton(final GetBannerAndButtonListener listener) {
    TreeMap<String, String> paramMap = RequestHelper.newParamMap();
    String timestamp = System.currentTimeMillis() + "";
    paramMap.put("timestamp", timestamp);
    HttpHeaders httpHeaders = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
    JSONObject jsonObject = RequestHelper.newJsonBody();
    try {
      jsonObject.put("timestamp", timestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    String username = "";
    LoginInfo loginInfo = MyApplication.loginInfo;
    if (loginInfo != null) {
      username = loginInfo.getMobile();
    }

    // Uses the same per-user caching as getAllData under its own key prefix, so the two cached
    // responses do not overwrite each other.
    RequestCall httpRequest = RequestFactory.create("ecp/queryZqBannerGongge");
    httpRequest.setCacheMode(CacheMode.FIRSTCACHE);
    httpRequest.setCacheKey("ecp/queryZqBannerGongge&" + username + "&" + MyApplication.appId);
    httpRequest.setCacheTime(15 * 60);
    httpRequest.setBody(JsonParser.toJsonString(jsonObject));
    httpRequest.setHeaders(httpHeaders);
    httpRequest.execute(new ApiCallback<BannerAndButton>() {
      @Override
      public void onError(ApiException error) {
        listener.loadingDataFailed(error.getMessage());
        CalneNixUtil.reportError(MyApplication.context, error, "ecp/queryZqBannerGongge");
      }

      @Override
      public void onSuccess(BannerAndButton allData) {
        listener.loadDataSuccess(allData);
      }
    });
  }

  @Override
  public void getPopup(final GetPopupListener listener) {
    TreeMap<String, String> paramMap = RequestHelper.newParamMap();
    String timestamp = System.currentTimeMillis() + "";
    paramMap.put("timestamp", timestamp);
    HttpHeaders httpHeaders = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
    JSONObject jsonObject = RequestHelper.newJsonBody();
    try {
      jsonObject.put("timestamp", timestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // No cache mode, key or time is set for this request or the service notice request.
    RequestCall httpRequest = RequestFactory.create("ecp/queryTanchuang");
    httpRequest.setHeaders(httpHeaders);
    httpRequest.setBody(JsonParser.toJsonString(jsonObject));
    httpRequest.execute(new ApiCallback<List<PopupInfo>>() {
      @Override
      public void onError(ApiException error) {
        listener.getPopupFail(error.getMessage());
        CalneNixUtil.reportError(MyApplication.context, error, "ecp/queryTanchuang");
      }

      @Override
      public void onSuccess(List<PopupInfo> popupInfoList) {
        listener.getPopupSuccess(popupInfoList);
      }
    });
  }

  @Override
  public void getServiceNotice(final GetServiceNoticeListener listener) {
    TreeMap<String, String> paramMap = RequestHelper.newParamMap();
    String timestamp = System.currentTimeMillis() + "";
    paramMap.put("timestamp", timestamp);
    HttpHeaders httpHeaders = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
    JSONObject jsonObject = RequestHelper.newJsonBody();
    try {
      jsonObject.put("timestamp", timestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    RequestCall httpRequest = RequestFactory.create("gw/maintain");
    httpRequest.setHeaders(httpHeaders);
    httpRequest.setBody(JsonParser.toJsonString(jsonObject));
    httpRequest.execute(new ApiCallback<ServiceNotice>() {
      @Override
      public void onError(ApiException error) {
        // The failure callback carries no message; the error detail goes only to reportError.
        listener.getServiceNoticeFail();
        CalneNixUtil.reportError(MyApplication.context, error, "gw/maintain");
      }

      @Override
      public void onSuccess(ServiceNotice serviceNotice) {
        listener.getServiceNoticeSuccess(serviceNotice);
      }
    });
  }
}
