/*
 * Sends the loading screen's signed HTTP requests and turns each reply into a call on a listener.
 * Each network method fills a sorted parameter map and a JSON body with the same values, signs the
 * map with CryptoUtil.sign into headers, sends the body to an endpoint path through
 * RequestFactory, and handles the ApiCallback. Replies typed as String are parsed here and judged
 * by a "code" of "200". Replies typed as a bean go straight to the listener. Transport errors go
 * to the listener and then to CalneNixUtil.reportError. getSsoToken is the only method that makes
 * no HTTP request; it asks the SDK's AuthnHelper for a token. The class has no fields, so calls
 * share no state and need no set order.
 */
package com.eltedex.andconnection.mvp.biz.user;

import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;
import com.eltedex.andconnection.mvp.biz.usercenter.CheckOneKeyLoginListener;
import com.zhouyou.http.model.HttpHeaders;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.Constants;
import unnamed.CryptoUtil;
import unnamed.DebugLog;
import unnamed.DeviceUtil;
import unnamed.ApiCallback;
import unnamed.RequestCall;
import unnamed.RequestFactory;
import unnamed.RequestHelper;
import unnamed.JsonParser;
import unnamed.CalneNixUtil;

public class LoadingBiz implements ILoadingBiz {


    @Override
    public void getAdvertisementImg(final GetADListener listener) {
        // A TreeMap keeps its keys in String order, so the map given to sign iterates the same way
        // whatever order the puts run in.
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        // The clock is read once, and the same string goes into both the map and the body. Two
        // separate reads could differ by a millisecond, and the signed value would then not match
        // the one sent.
        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timestamp);
        // The signature covers only what is in paramMap. The JSON body is built separately and has
        // to carry the same keys and values.
        HttpHeaders headers = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
        JSONObject jsonObject = RequestHelper.newJsonBody();
        try {
            jsonObject.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestCall request = RequestFactory.create("ecp/queryKaiping");
        request.setBody(JsonParser.toJsonString(jsonObject));
        request.setHeaders(headers);
        // Unlike the String-typed replies elsewhere in this class, no code field is read here.
        // Whatever ApiCallback treats as success reaches getADSuccess.
        request.execute(new ApiCallback<List<Advertisement>>() {
                    @Override
                    public void onSuccess(List<Advertisement> ads) {
                        // ApiCallback turns the response into List<Advertisement>. The list is
                        // passed on unchanged.
                        listener.getADSuccess(ads);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The listener is told of the failure first, then it is reported to
                        // analytics under the endpoint path. Keep that path equal to the one given
                        // to RequestFactory.create.
                        listener.getADFail(e.getMessage());
                        CalneNixUtil.reportError(MyApplication.context,e,"ecp/queryKaiping");
                    }
                });
    }

    /**
     * Asks the server whether one-tap login is available. The request carries only the timestamp.
     */
    @Override
    public void checkOneKeyLogin(final CheckOneKeyLoginListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timestamp);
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
                            // A reply that fails to parse ends up in the catch below and reaches
                            // the listener as a failure with the parser's message.
                            response = JsonParser.parse(jsonStr);
                            // optString returns "" when code is missing and turns a numeric 200
                            // into "200", so both a string and a number pass. Any other value, for
                            // example "500", takes the else branch with the server's msg.
                            if (response.optString("code").equals("200")) {
                                // Success here always passes true; a not-available answer arrives
                                // only as a failure call.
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
                        CalneNixUtil.reportError(MyApplication.context,e,"sso/getOneClickLoginStatus");
                    }
                });
    }

    /**
     * No backend call and no error report are made here. The outcome depends only on the JSON
     * object the SDK hands to onGetTokenComplete.
     */
    @Override
    public void getSsoToken(AuthnHelper authnHelper, final GetSsoTokenListener listener) {
        authnHelper.getTokenImp("3", new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                // Success needs all of these: a non-null object, a resultCode equal to "103000",
                // and a token key. A reply with 103000 but no token still takes the fail branch.
                if(jsonObject!=null&&jsonObject.has("resultCode")
                        &&"103000".equals(jsonObject.optString("resultCode"))
                        &&jsonObject.has("token")){
                    DebugLog.logMessage("Lyh", "resultCode=" + jsonObject.optString("resultCode"));
                    listener.getSsoTokenSuccess(jsonObject.optString("token"));
                }else{
                    // The failure text comes from resultDesc, the key the SDK writes for its
                    // errors. A null result gives an empty message rather than null.
                    listener.getSsoTokenFail(jsonObject != null ? jsonObject.optString("resultDesc") : "");
                }
            }
        });
    }

    /**
     * Exchanges the SDK token for a LoginInfo. The token is signed in the map and also sent in the
     * body.
     */
    @Override
    public void oneKeyLogin(String token, final OneKeyLoginListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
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
        // The reply is typed LoginInfo, so the bean goes to the listener with no code check here.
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

    /**
     * Requests an SMS code, sending the phone in plain text under mobile; ResetPwdBiz encrypts the
     * same field.
     */
    @Override
    public void getCode(String phone, final GetCodeListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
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
                                // The server's own msg is passed on, and it is "" when the reply
                                // has none. LoginBiz sends a fixed text here instead.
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
                        CalneNixUtil.reportError(MyApplication.context,e,"sso/getSmsVerificationCode");
                    }
                });
    }

    /**
     * Logs in with phone and SMS code. The code is encrypted with Constants.KEY and sent under
     * "password". Only the ciphertext goes into the map and the body, so both must use encryptedPassword.
     */
    @Override
    public void login(String phone, String code, String loginType, final LoginListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        paramMap.put("mobile", phone);
        String encryptedPassword = CryptoUtil.encrypt(code, Constants.KEY);
        paramMap.put("password", encryptedPassword);
        // loginType is passed through unchanged but is part of the signed map, so it must match
        // the body's value.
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
        // The reply is typed LoginInfo, and failures carry only the exception message.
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

    /**
     * Registers the device identifier and platform with the server. The listener gets no message
     * on either side, so a server refusal, a parse failure and a transport error all look the same
     * to the caller.
     */
    @Override
    public void savePhoneInfo(final SavePhoneInfoListener listener) {
        TreeMap<String, String> paramMap = RequestHelper.newParamMap();
        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timestamp);
        // TextUtils.isEmpty treats null and "" alike, so getDeviceId is used whenever getImei
        // gives either one. The body repeats the same choice, and both must pick the same value
        // for the signature to match.
        paramMap.put("imei", !TextUtils.isEmpty(DeviceUtil.getImei(MyApplication.context)) ? DeviceUtil.getImei(MyApplication.context) : DeviceUtil.getDeviceId(MyApplication.context));
        // The key is the literal "platfrom". The body uses the same literal, and the two have to
        // stay equal.
        paramMap.put("platfrom", CalneNixUtil.getPlatform(MyApplication.context));
        HttpHeaders headers = RequestHelper.buildHeaders(CryptoUtil.sign(paramMap));
        JSONObject jsonObject = RequestHelper.newJsonBody();
        // Writes the signed map, including the device identifier and platform, to the debug log.
        DebugLog.logMessage("Lyh","map="+paramMap.toString());
        try {
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("imei", !TextUtils.isEmpty(DeviceUtil.getImei(MyApplication.context)) ? DeviceUtil.getImei(MyApplication.context) : DeviceUtil.getDeviceId(MyApplication.context));
            jsonObject.put("platfrom", CalneNixUtil.getPlatform(MyApplication.context));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestCall request = RequestFactory.create("svc/system/saveDeviceId");
        request.setBody(JsonParser.toJsonString(jsonObject));
        request.setHeaders(headers);
        request.execute(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        JSONObject response = null;
                        try {
                            response = JsonParser.parse(jsonStr);
                            // Only a code of "200" counts as success. Any other code calls
                            // savePhoneInfoFail with nothing taken from the reply.
                            if (response.optString("code").equals("200")) {
                                listener.savePhoneInfoSuccess();
                            } else {
                                listener.savePhoneInfoFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.savePhoneInfoFail();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A transport error also gives the bare fail call, followed by the report
                        // under this endpoint path.
                        listener.savePhoneInfoFail();
                        CalneNixUtil.reportError(MyApplication.context,e,"svc/system/saveDeviceId");
                    }
                });
    }
}
