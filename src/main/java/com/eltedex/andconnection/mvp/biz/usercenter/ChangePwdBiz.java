/*
 * Sends a password change request and turns the server's reply into success or failure for a
 * ChangePwdListener. Unlike the typed calls in the other classes, the reply is taken as a raw
 * string and parsed here. A transport error goes to onError and then to changePwdFail with the
 * exception message. A reply carrying a non-200 code still arrives in onSuccess, and it is routed
 * to changePwdFail with its msg.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.app.MyApplication;
import com.zhouyou.http.model.HttpHeaders;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.Constants;
import unnamed.CryptoUtil;
import unnamed.DebugLog;
import unnamed.RequestCall;
import unnamed.RequestFactory;
import unnamed.RequestHelper;
import unnamed.CalneNixUtil;
import unnamed.JsonParser;

/**
 * Description: 修改密码
 */
public class ChangePwdBiz implements IChangePwdBiz {
    /**
     * Both passwords are encrypted with Constants.KEY before sending, and the reply's own
     * code decides success.
     */
    @Override
    public void changePwd(String oldPwd, String newPwd, final ChangePwdListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        String timeStamp = System.currentTimeMillis() + "";
        // The encrypted forms, not the plain passwords, are what get signed and sent, so the
        // signature and the body agree.
        String oldPassword = CryptoUtil.encrypt(oldPwd, Constants.KEY);
        String newPassword = CryptoUtil.encrypt(newPwd, Constants.KEY);
        paramMap.put("timestamp", timeStamp);
        paramMap.put("oldPassword", oldPassword);
        paramMap.put("newPassword", newPassword);
        String sign = CryptoUtil.sign(paramMap);
        HttpHeaders httpHeaders = RequestHelper.buildHeaders(sign);
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("timestamp", timeStamp);
            jsonObject.put("oldPassword", oldPassword);
            jsonObject.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestCall requestCall = RequestFactory.create("ecp/updatePassword");
        requestCall.setBody(JsonParser.toJsonString(jsonObject));
        requestCall.setHeaders(httpHeaders);
        requestCall.execute(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject response = JsonParser.parse(data);
                    // Codes are compared as strings, and org.json's optString turns a numeric 200
                    // into "200" and a missing code into an empty string, which takes the failure
                    // branch. Example: {"code":"500","msg":"wrong"} calls changePwdFail("wrong").
                    if (response.optString("code").equals("200")) {
                        listener.changePwdSuccess(response.optString("msg"));
                    } else {
                        DebugLog.logMessage("Lyh", "code  =" + response.optString("code"));
                        DebugLog.logMessage("Lyh", "message  =" + response.optString("msg"));
                        listener.changePwdFail(response.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(ApiException ex) {
                listener.changePwdFail(ex.getMessage());
                CalneNixUtil.reportError(MyApplication.context, ex, "ecp/updatePassword");
            }
        });
    }
}
