package com.eltedex.andconnection.mvp.biz.user;

import com.eltedex.andconnection.app.MyApplication;
import com.zhouyou.http.model.HttpHeaders;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.Constants;
import unnamed.CryptoUtil;
import unnamed.ApiCallback;
import unnamed.RequestCall;
import unnamed.RequestFactory;
import unnamed.RequestHelper;
import unnamed.JsonParser;
import unnamed.CalneNixUtil;

/**
 * Password-reset requests. Phone, ID number and new password are encrypted with Constants.KEY
 * before signing, so the signature covers the ciphertext.
 */
public class ResetPwdBiz implements IResetPwdBiz {


    /**
     * Requests a reset SMS at ecp/sendResetSms. The phone goes out encrypted, unlike the login SMS
     * request.
     */
    @Override
    public void getCode(String phone, final GetCodeListener listener) {
        TreeMap<String, String> maps = RequestHelper.newParamMap();
        String phone2 = CryptoUtil.encrypt(phone, Constants.KEY);
        maps.put("mobile", phone2);
        String timestamp = System.currentTimeMillis() + "";
        maps.put("timestamp", timestamp);
        HttpHeaders headers = RequestHelper.buildHeaders(CryptoUtil.sign(maps));
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("mobile", phone2);
            jsonObject.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestCall request = RequestFactory.create("ecp/sendResetSms");
        request.setBody(JsonParser.toJsonString(jsonObject));
        request.setHeaders(headers);
        request.execute(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject2 = null;
                        try {
                            jsonObject2 = JsonParser.parse(s);
                            if (jsonObject2.optString("code").equals("200")) {
                                listener.getCodeSuccess(jsonObject2.optString("msg"));
                            } else {
                                listener.getCodeFail(jsonObject2.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.getCodeFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        listener.getCodeFail(e.getMessage());
                        CalneNixUtil.reportError(MyApplication.context,e,"ecp/sendResetSms");
                    }
                });
    }

    @Override
    public void resetPwd(String phone, String idCardNo, String verifyCode, String password, final ResetPwdListener listener) {
        TreeMap<String, String> maps = RequestHelper.newParamMap();
        // Each value is encrypted once, and the same string is reused in map and body. This keeps
        // the two identical without relying on encrypt giving the same output on every call.
        String phone2 = CryptoUtil.encrypt(phone, Constants.KEY);
        String idCardNo2 = CryptoUtil.encrypt(idCardNo, Constants.KEY);
        String psw = CryptoUtil.encrypt(password, Constants.KEY);
        maps.put("mobile", phone2);
        maps.put("password", psw);
        maps.put("psptId", idCardNo2);
        // verifyCode is signed and sent as given, not encrypted.
        maps.put("verifyCode", verifyCode);
        String timestamp = System.currentTimeMillis() + "";
        maps.put("timestamp", timestamp);
        HttpHeaders headers = RequestHelper.buildHeaders(CryptoUtil.sign(maps));
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            // The map sorts its keys, so this different put order does not change the signature.
            // Only the key/value pairs must match.
            jsonObject.put("mobile", phone2);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("password", psw);
            jsonObject.put("psptId", idCardNo2);
            jsonObject.put("verifyCode", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestCall request = RequestFactory.create("ecp/resetPassword");
        request.setBody(JsonParser.toJsonString(jsonObject));
        request.setHeaders(headers);
        request.execute(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject2 = null;
                        try {
                            jsonObject2 = JsonParser.parse(s);
                            // Success only when code is "200". Both branches pass on the server's
                            // msg, which is "" if absent.
                            if (jsonObject2.optString("code").equals("200")) {
                                listener.ResetPwdSuccess(jsonObject2.optString("msg"));
                            } else {
                                listener.ResetPwdFail(jsonObject2.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.ResetPwdFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        listener.ResetPwdFail(e.getMessage());
                        CalneNixUtil.reportError(MyApplication.context,e,"ecp/resetPassword");
                    }
                });
    }
}
