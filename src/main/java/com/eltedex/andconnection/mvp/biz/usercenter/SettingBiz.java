/*
 * Logs the user out by posting a signed request that carries only a timestamp to the logout
 * endpoint. The reply is read as a raw string and parsed here, so the outcome depends on its code
 * field. A code of "200" calls exitLoginSuccess with the msg, and any other code calls
 * exitLoginFail. A transport error also calls exitLoginFail and then reports the exception under
 * the endpoint path.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.app.MyApplication;
import com.zhouyou.http.model.HttpHeaders;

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
 * Description: 设置相关的Model层处理
 */

public class SettingBiz implements ISettingBiz {
    @Override
    public void exitLogin(final ExitLoginListener listener) {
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
        RequestCall requestCall = RequestFactory.create("sso/logout");
        requestCall.setBody(JsonParser.toJsonString(jsonObject));
        requestCall.setHeaders(httpHeaders);
        requestCall.execute(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject response = JsonParser.parse(data);
                    // A missing code comes back from optString as an empty string and is treated
                    // as failure. Example: {"code":"401","msg":"x"} calls exitLoginFail("x").
                    if (response.optString("code").equals("200")) {
                        listener.exitLoginSuccess(response.optString("msg"));
                    } else {
                        listener.exitLoginFail(response.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(ApiException ex) {
                listener.exitLoginFail(ex.getMessage());
                CalneNixUtil.reportError(MyApplication.context, ex, "sso/logout");
            }
        });
    }
}
