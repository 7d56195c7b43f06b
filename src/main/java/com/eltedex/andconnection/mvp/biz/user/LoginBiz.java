/*
 * Sends the login screen's signed requests: one-tap status check, SDK token fetch, one-tap login,
 * SMS code request and code login. Each network method fills a sorted parameter map and a JSON
 * body with the same values, signs the map into headers, sends the body to its endpoint path and
 * passes the ApiCallback result to the listener. These five methods follow the matching ones in
 * LoadingBiz with two differences: getSsoToken logs the result code before checking it, and
 * getCode reports a fixed success text instead of the server's msg. The class has no fields, so
 * calls share no state.
 */
package com.eltedex.andconnection.mvp.biz.user;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;
import com.eltedex.andconnection.mvp.biz.usercenter.CheckOneKeyLoginListener;
import com.zhouyou.http.model.HttpHeaders;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.Constants;
import unnamed.CryptoUtil;
import unnamed.DebugLog;
import unnamed.ApiCallback;
import unnamed.RequestCall;
import unnamed.RequestFactory;
import unnamed.RequestHelper;
import unnamed.JsonParser;
import unnamed.CalneNixUtil;

public class LoginBiz implements ILoginBiz {


    @Override
    public void checkOneKeyLogin(final CheckOneKeyLoginListener listener) {
        // Sorted keys make the signing input independent of the order of the puts below.
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        // One timestamp string is shared by the map and the body so that the signed and the sent
        // values agree.
        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timestamp);
        // Only paramMap feeds the signature; any field added to the body also has to be added to
        // the map.
        HttpHeaders headers = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestCall request = RequestFactory.create("sso/getOneClickLoginStatus");
        request.setBody(JsonParser.toJsonString(jsonObject));
        request.setHeaders(headers);
        request.execute(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        JSONObject response = null;
                        try {
                            // A parse failure falls to the catch and is reported as a failure with
                            // the exception text.
                            response = JsonParser.parse(jsonStr);
                            // A missing code reads as "" and fails. A numeric 200 is turned into
                            // "200" by optString and passes.
                            if (response.optString("code").equals("200")) {
                                // The success side always receives true.
                                listener.checkOneKeyLoginSuccess(true);
                            } else {
                                listener.checkOneKeyLoginFail(response.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.checkOneKeyLoginFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        listener.checkOneKeyLoginFail(e.getMessage());
                        // The reported path is the same literal given to RequestFactory.create.
                        CalneNixUtil.reportError(MyApplication.context,e,"sso/getOneClickLoginStatus");
                    }
                });
    }

    @Override
    public void getSsoToken(AuthnHelper authnHelper, final GetSsoTokenListener listener) {
        // Asks the SDK for a token. Nothing is sent to the backend and nothing is reported to
        // CalneNixUtil.
        authnHelper.getTokenImp("3", new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                // Logged before the check and safe with null: a null result logs "resultCode=null"
                // instead of throwing.
                DebugLog.logMessage("Lyh", "resultCode=" + (jsonObject != null ? jsonObject.optString("resultCode") : null));
                // All three conditions must hold. For example, a result of "103000" with no token
                // key still goes to the fail branch.
                if(jsonObject!=null&&jsonObject.has("resultCode")
                        &&"103000".equals(jsonObject.optString("resultCode"))
                        &&jsonObject.has("token")){
                    DebugLog.logMessage("Lyh", "resultCode=" + jsonObject.optString("resultCode"));
                    listener.getSsoTokenSuccess(jsonObject.optString("token"));
                }else{
                    // The failure text is read from resultDesc, as in LoadingBiz. A null result
                    // gives "".
                    listener.getSsoTokenFail(jsonObject != null ? jsonObject.optString("resultDesc") : "");
                }
            }
        });
    }

    @Override
    public void oneKeyLogin(String token, final OneKeyLoginListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        // The SDK token is part of the signed map as well as the body.
        paramMap.put("token", token);
        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timestamp);
        HttpHeaders headers = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("token", token);
            jsonObject.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestCall request = RequestFactory.create("sso/oneClickLogin");
        request.setBody(JsonParser.toJsonString(jsonObject));
        request.setHeaders(headers);
        // Typed as LoginInfo, so no code check happens here; ApiCallback decides success.
        request.execute(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        listener.loginSuccess(loginInfo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        listener.loginFail(e.getMessage());
                        CalneNixUtil.reportError(MyApplication.context,e,"sso/oneClickLogin");
                    }
                });
    }

    @Override
    public void getCode(String phone, final GetCodeListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        // The phone is sent unencrypted here, unlike the reset flow.
        paramMap.put("mobile", phone);
        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timestamp);
        HttpHeaders headers = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestCall request = RequestFactory.create("sso/getSmsVerificationCode");
        request.setBody(JsonParser.toJsonString(jsonObject));
        request.setHeaders(headers);
        request.execute(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        JSONObject response = null;
                        try {
                            response = JsonParser.parse(jsonStr);
                            if (response.optString("code").equals("200")) {
                                // A fixed text is sent on success, so the server's msg is dropped
                                // on this side only.
                                listener.getCodeSuccess("获取验证码成功");
                            } else {
                                // On failure the server's msg is still passed, and it may be "".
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
                        CalneNixUtil.reportError(MyApplication.context,e,"sso/getSmsVerificationCode");
                    }
                });
    }

    @Override
    public void login(String phone, String code, String loginType, final LoginListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        paramMap.put("mobile", phone);
        // The code is encrypted once, so the map and the body carry the identical ciphertext.
        String encryptedPassword = CryptoUtil.encrypt(code, Constants.KEY);
        paramMap.put("password", encryptedPassword);
        // loginType is signed as given, with no check on its value.
        paramMap.put("loginType", loginType);
        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timestamp);
        HttpHeaders headers = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("password", encryptedPassword);
            jsonObject.put("loginType", loginType);
            jsonObject.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same endpoint and reply type as one-tap login, but with mobile and password instead of a
        // token.
        RequestCall request = RequestFactory.create("sso/login");
        request.setBody(JsonParser.toJsonString(jsonObject));
        request.setHeaders(headers);
        request.execute(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        listener.loginSuccess(loginInfo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        listener.loginFail(e.getMessage());
                        CalneNixUtil.reportError(MyApplication.context,e,"sso/login");
                    }
                });
    }
}
