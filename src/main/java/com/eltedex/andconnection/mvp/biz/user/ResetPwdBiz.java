/*
 * Sends the two password-reset requests, one for the SMS code and one for the reset itself, with
 * the same signing scheme as login: a sorted map and a JSON body hold the same values, and the map
 * is signed into headers. Unlike LoginBiz.getCode, the phone is encrypted with Constants.KEY
 * before it is signed or sent. resetPwd also encrypts the password and ID card number, leaving
 * only the verification code and the timestamp in plain text. Both replies are parsed here and
 * count as success only with a code of "200". The server's msg reaches the listener in either
 * case.
 */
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

public class ResetPwdBiz implements IResetPwdBiz {


    @Override
    public void getCode(String phone, final GetCodeListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        // The ciphertext is what gets signed and sent, so the map and the body must both use
        // encryptedPhone rather than phone.
        String encryptedPhone = CryptoUtil.encrypt(phone, Constants.KEY);
        paramMap.put("mobile", encryptedPhone);
        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timestamp);
        HttpHeaders headers = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("mobile", encryptedPhone);
            jsonObject.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is a different endpoint from the login SMS request, but its reply is checked the
        // same way.
        RequestCall request = RequestFactory.create("ecp/sendResetSms");
        request.setBody(JsonParser.toJsonString(jsonObject));
        request.setHeaders(headers);
        request.execute(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        JSONObject response = null;
                        try {
                            response = JsonParser.parse(jsonStr);
                            // A missing code reads as "" and takes the fail branch, whose message
                            // is the server's msg or "" when that is absent.
                            if (response.optString("code").equals("200")) {
                                listener.getCodeSuccess(response.optString("msg"));
                            } else {
                                listener.getCodeFail(response.optString("msg"));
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
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        // All three values are encrypted before any put, so each one is computed once and shared
        // by the map and the body.
        String encryptedPhone = CryptoUtil.encrypt(phone, Constants.KEY);
        String encryptedIdCardNo = CryptoUtil.encrypt(idCardNo, Constants.KEY);
        String encryptedPassword = CryptoUtil.encrypt(password, Constants.KEY);
        paramMap.put("mobile", encryptedPhone);
        paramMap.put("password", encryptedPassword);
        // The ID card number is sent under the key psptId.
        paramMap.put("psptId", encryptedIdCardNo);
        // verifyCode is the only user-entered value sent without encryption.
        paramMap.put("verifyCode", verifyCode);
        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timestamp);
        HttpHeaders headers = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
        JSONObject jsonObject = RequestHelper.newJsonBody();
        // The body lists its keys in a different order from the map. This does not matter, because
        // the TreeMap sorts its own keys and JSON object keys have no order.
        try {
            jsonObject.put("mobile", encryptedPhone);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("password", encryptedPassword);
            jsonObject.put("psptId", encryptedIdCardNo);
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
                    public void onSuccess(String jsonStr) {
                        JSONObject response = null;
                        try {
                            response = JsonParser.parse(jsonStr);
                            if (response.optString("code").equals("200")) {
                                // resetPwdSuccess receives the server's msg, which may be "".
                                listener.resetPwdSuccess(response.optString("msg"));
                            } else {
                                listener.resetPwdFail(response.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.resetPwdFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A transport error passes the exception message and is then reported
                        // under the reset endpoint path.
                        listener.resetPwdFail(e.getMessage());
                        CalneNixUtil.reportError(MyApplication.context,e,"ecp/resetPassword");
                    }
                });
    }
}
