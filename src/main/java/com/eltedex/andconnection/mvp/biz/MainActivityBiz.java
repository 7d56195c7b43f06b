/*
 * Sends four signed requests for the main screen: float-window parameters, launch advertisements,
 * push-token registration and bottom navigation tabs. Each method builds its request in the same
 * order: a sorted parameter map with a timestamp (plus the device code for push), headers carrying
 * the signature of that map, and a JSON body repeating the same values. It then creates the
 * request for an endpoint path, attaches body and headers, and executes it with a callback that
 * passes the result or error message to the caller's listener. Only the tab request is cached,
 * keyed by MyApplication.loginInfo and appId.
 */
package com.eltedex.andconnection.mvp.biz;

import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.MainTabs;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;
import com.eltedex.andconnection.mvp.biz.gbusiness.SetPushTokenListener;
import com.eltedex.andconnection.mvp.biz.user.GetADListener;
import com.eltedex.andconnection.mvp.biz.user.GetFloatViewDataListener;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.model.HttpHeaders;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.CryptoUtil;
import unnamed.DebugLog;
import unnamed.ApiCallback;
import unnamed.RequestCall;
import unnamed.RequestFactory;
import unnamed.RequestHelper;
import unnamed.JsonParser;
import unnamed.CalneNixUtil;

public class MainActivityBiz implements IMainActivityBiz {

  @Override
  public void getFloatingParams(final GetFloatViewDataListener listener) {
    TreeMap<String, String> paramMap = RequestHelper.newParamMap();
    // One timestamp string goes into both the signed map and the body, so the signature covers the
    // value actually sent; reading the clock a second time for the body could make them differ.
    String timestamp = System.currentTimeMillis() + "";
    paramMap.put("timestamp", timestamp);
    // Only the entries in paramMap are signed, and a TreeMap keeps its keys sorted. A body field
    // that is meant to be signed must be added to the map before this call.
    HttpHeaders httpHeaders = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
    // A failed put is only printed, and the request is still sent with whatever the body holds.
    JSONObject jsonObject = RequestHelper.newJsonBody();
    try {
      jsonObject.put("timestamp", timestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The same path string is used again as the tag when errors are reported.
    RequestCall httpRequest = RequestFactory.create("ecp/queryFloatWindow");
    httpRequest.setBody(JsonParser.toJsonString(jsonObject));
    httpRequest.setHeaders(httpHeaders);
    // This callback takes the raw response text and checks the code and msg envelope itself; the
    // other methods receive typed objects.
    httpRequest.execute(new ApiCallback<String>() {
      @Override
      public void onSuccess(String jsonStr) {
        try {
          JSONObject jsonObject = JsonParser.parse(jsonStr);
          // Only the code string "200" counts as success; a missing code yields an empty string
          // from optString and takes the failure branch, passing msg or an empty string.
          if (jsonObject.optString("code").equals("200")) {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // A success response without a data object calls neither listener method. Every branch
            // checks the listener for null, so a null listener is accepted here.
            if (dataObject != null && listener != null) {
              listener.getFloatSuccess(JsonParser.toJsonString(dataObject));
            }
          } else {
            if (listener != null) {
              listener.getFloatFail(jsonObject.optString("msg"));
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
          if (listener != null) {
            listener.getFloatFail(e.getMessage());
          }
        }
      }

      @Override
      public void onError(ApiException error) {
        if (listener != null) {
          listener.getFloatFail(error.getMessage());
        }
      }
    });
  }

  @Override
  public void getAdvertisementImg(final GetADListener listener) {
    TreeMap<String, String> paramMap = RequestHelper.newParamMap();
    String timestamp = System.currentTimeMillis() + "";
    paramMap.put("timestamp", timestamp);
    HttpHeaders httpHeaders = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
    JSONObject jsonObject = RequestHelper.newJsonBody();
    try {
      jsonObject.put("timestamp", timestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    RequestCall httpRequest = RequestFactory.create("ecp/queryKaiping");
    httpRequest.setBody(JsonParser.toJsonString(jsonObject));
    httpRequest.setHeaders(httpHeaders);
    // The generic type asks the request layer for the response as a list of Advertisement, so no
    // code or msg check happens in this class.
    httpRequest.execute(new ApiCallback<List<Advertisement>>() {
      @Override
      public void onError(ApiException error) {
        // The listener is used without a null check on both paths, so callers must pass a non-null
        // one. The error is also reported under the endpoint path.
        listener.getADFail(error.getMessage());
        CalneNixUtil.reportError(MyApplication.context, error, "ecp/queryKaiping");
      }

      @Override
      public void onSuccess(List<Advertisement> advertisementList) {
        listener.getADSuccess(advertisementList);
      }
    });
  }

  @Override
  public void setPushToken(String token, final SetPushTokenListener listener) {
    TreeMap<String, String> paramMap = RequestHelper.newParamMap();
    String timestamp = System.currentTimeMillis() + "";
    paramMap.put("timestamp", timestamp);
    // deviceCode is put into the map before signing, so the token is covered by the signature; the
    // sorted map places it ahead of timestamp.
    paramMap.put("deviceCode", token);
    HttpHeaders httpHeaders = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
    JSONObject jsonObject = RequestHelper.newJsonBody();
    try {
      jsonObject.put("timestamp", timestamp);
      jsonObject.put("deviceCode", token);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    RequestCall httpRequest = RequestFactory.create("svc/system/getPush");
    httpRequest.setBody(JsonParser.toJsonString(jsonObject));
    httpRequest.setHeaders(httpHeaders);
    // The result is only logged, and the listener parameter is not called on any path.
    httpRequest.execute(new ApiCallback<String>() {
      @Override
      public void onSuccess(String jsonStr) {
        try {
          JSONObject jsonObject = JsonParser.parse(jsonStr);
          // As in getFloatingParams, only a code of "200" counts as success.
          if (jsonObject.optString("code").equals("200")) {
            DebugLog.logMessage("Dev", "set push token success");
          } else {
            DebugLog.logMessage("Dev", "set push token fail");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(ApiException error) {
        // A failed request is reported under its endpoint path and is otherwise ignored.
        CalneNixUtil.reportError(MyApplication.context, error, "svc/system/getPush");
      }
    });
  }

  @Override
  public void getMainTab(final GetMainTabListener listener) {
    TreeMap<String, String> paramMap = RequestHelper.newParamMap();
    String timestamp = System.currentTimeMillis() + "";
    paramMap.put("timestamp", timestamp);
    HttpHeaders httpHeaders = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
    JSONObject jsonObject = RequestHelper.newJsonBody();
    try {
      jsonObject.put("timestamp", timestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // username stays empty when nobody is logged in. For mobile "u1" and appId "a" the key is
    // "ecp/queryBottomNavigation&u1&a", and a logged-out session gets
    // "ecp/queryBottomNavigation&&a".
    String username = "";
    LoginInfo loginInfo = MyApplication.loginInfo;
    if (loginInfo != null) {
      username = loginInfo.getMobile();
    }

    RequestCall httpRequest = RequestFactory.create("ecp/queryBottomNavigation");
    // With FIRSTCACHE a stored response under the key below is returned first, and the network is
    // asked only when none is stored.
    httpRequest.setCacheMode(CacheMode.FIRSTCACHE);
    // Adding the mobile and app id to the key keeps tabs cached for one account or app from being
    // served to another.
    httpRequest.setCacheKey("ecp/queryBottomNavigation&" + username + "&" + MyApplication.appId);
    // 5 * 60 = 300, a third of the 15 * 60 that GBusinessBiz uses for its cached requests.
    httpRequest.setCacheTime(5 * 60);
    httpRequest.setBody(JsonParser.toJsonString(jsonObject));
    httpRequest.setHeaders(httpHeaders);
    httpRequest.execute(new ApiCallback<MainTabs>() {
      @Override
      public void onError(ApiException error) {
        // The listener must not be null, because both callbacks call it directly.
        listener.getTabFail(error.getMessage());
        CalneNixUtil.reportError(MyApplication.context, error, "ecp/queryBottomNavigation");
      }

      @Override
      public void onSuccess(MainTabs data) {
        listener.getTabSuccess(data);
      }
    });
  }
}
