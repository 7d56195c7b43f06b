/*
 * Runs a phone-number login flow: each public request method queues an AsyncTasks task that fills
 * a fresh Bundle through doCommonInit, arms a RequestTimeoutTask on the main-looper Handler and
 * hands the Bundle to AuthnBusiness with a callback. The business callback and the timeout both
 * end in callBackResult, which looks up and removes the listener stored under the request's
 * traceId in ListenerCache before calling it, then builds a LoginLog and reports it in the
 * background. Request methods depend on init having run, because doCommonInit refuses work until
 * SdkGlobals.isInitialized is set and authnBusiness is only assigned in init's task. Methods
 * shaped like a content provider's keep a sequence number in table cmicks through mDataBase, which
 * onCreate opens.
 */
package com.cmic.sso.sdk.auth;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.cmic.sso.sdk.SdkGlobals;
import com.cmic.sso.sdk.sim.SimManager;
import com.cmic.sso.sdk.device.WifiHelper;
import com.cmic.sso.sdk.hycore.authcore.KeyHandlerNative;
import com.cmic.sso.sdk.log.LogReporter;
import com.cmic.sso.sdk.log.LoginLog;
import com.cmic.sso.sdk.utils.AsyncTasks;
import com.cmic.sso.sdk.utils.AuthLog;
import com.cmic.sso.sdk.utils.ConfigStore;
import com.cmic.sso.sdk.utils.DatabaseHelper;
import com.cmic.sso.sdk.utils.DeviceInfoUtils;
import com.cmic.sso.sdk.utils.EncryptUtils;
import com.cmic.sso.sdk.utils.KsStore;
import com.cmic.sso.sdk.utils.ListenerCache;
import com.cmic.sso.sdk.utils.NetworkUtils;
import com.cmic.sso.sdk.utils.PermissionUtils;
import com.cmic.sso.sdk.utils.SimUtils;
import com.cmic.sso.sdk.utils.SpStore;
import com.cmic.sso.sdk.utils.TimeUtils;
import com.cmic.sso.sdk.utils.UniqueIdUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DatabaseCompat;
import unnamed.JsonParser;

public class AuthnHelper {
    /**
     * Default delay in milliseconds for the timeout task in every request method except
     * getTokenSimfast, which uses its own argument; initLog also records it in each log.
     */
    public int timeOut = 8000;
    public TokenListener mListener;
    /**
     * Application context taken from the constructor's argument; every SimUtils, SpStore and
     * NetworkUtils call uses it.
     */
    public Context mContext;
    public static final String SDK_VERSION = "quick_login_android_5.4.7.2";
    /**
     * Instance-wide auth type written inside runTask by getTokenImp and getTokenSimfast, then read
     * again later in the same task.
     */
    public String mAuthType;

    // 流水号操作
    public SQLiteDatabase mDataBase;
    /**
     * Package name of the constructing context, used as the authority of CMICKS_URI and of the
     * matcher entry.
     */
    public String AUTHORITY ;
    public Uri CMICKS_URI;
    /**
     * Static, but rebuilt by each constructor; code 0 matches only the cmicks path, and any other
     * URI yields NO_MATCH, which the data methods reject.
     */
    public static UriMatcher sUriMatcher ;
    public static final int CMICKS_URI_CODE = 0;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile AuthnHelper mInstance;
    /**
     * Null until init's task runs; request methods reach it only after doCommonInit passes the
     * isInitialized check.
     */
    public AuthnBusiness authnBusiness;
    public static final String TAG = "AuthnHelper";

    /**
     * Kept so that checkUpdate can return while an earlier update thread is still alive.
     */
    public Thread mCheckUpdateThread;

    /**
     * Start time recorded by setRequestTime4TimeOut; at 0, RequestTimeoutTask appends neither an
     * interface code nor an elapsed time.
     */
    public long mRequestTime = 0;

    /**
     * These three strings are shared by all requests, so a timeout appends whatever the most
     * recent setRequestTime4TimeOut call stored.
     */
    public String mInterfaceType = "";
    public String mInterfaceElasped = "";
    public String mInterfaceCode = "";

    /**
     * 认证类型 上网类型
     */
    public static final String AUTH_TYPE_WAP = "3";

    /**
     * 认证类型 发短信类型
     */
    public static final String AUTH_TYPE_DYNAMIC_SMS = "2";

    /**
     * 认证类型
     */
    public static final String AUTH_TYPE_SIMANDSMS = "6";

    /**
     * 认证类型
     */
    public static final String AUTH_TYPE_SIMQUICK = "5";

    /**
     * 登录类型
     */
    public static final int LOGIN_TYPE_DEFAULT = 0;

    /**
     * 登录类型
     */
    public static final int LOGIN_TYPE_WAP = 4;

    /**
     * 登录类型
     */
    public static final int LOGIN_TYPE_SIMQUICK = 5;

    /**
     * Bound to the main looper in the constructor, so every timeout task and delayed log report
     * runs on the main thread.
     */
    public Handler mHandler;

    /**
     * 预取号，结果通过监听器回调
     *
     * @param timeout       未使用，超时时间取 timeOut
     * @param tokenListener 取号监听器
     */
    public void umcLoginPre(final int timeout, final TokenListener tokenListener) {
        // Made outside the task because AsyncTasks.Task also takes the same Bundle, and the
        // callbacks below read what doCommonInit puts in it.
        final Bundle bundle = new Bundle();

        AsyncTasks.execute(new AsyncTasks.Task(mContext, bundle) {
            @Override
            public void runTask() {
                // The request type preGetMobileV2 makes callBackResult rewrite the outcome: 103000
                // is passed on as success, and every other code becomes 200036.
                if (!doCommonInit(tokenListener, AUTH_TYPE_WAP, "preGetMobileV2", LOGIN_TYPE_WAP, bundle)) {
                    return;
                }

                //添加取号信息
                bundle.putInt("getTokenType", 0);
                // The timeout is armed before the request starts; if it fires first,
                // callBackResult delivers 200023 and removes the listener, so the late business
                // result finds nothing to deliver.
                RequestTimeoutTask task = new RequestTimeoutTask(bundle);
                mHandler.postDelayed(task, timeOut);
                authnBusiness.authenticate(AUTH_TYPE_WAP, bundle, (code, resultDesc, bundle1, jsonObject) -> {
                    // Cancels the pending timeout before delivering, so a finished request does
                    // not also report 200023.
                    mHandler.removeCallbacks(task);
                    callBackResult(code, resultDesc, bundle1, jsonObject, null);
                });
            }
        });
    }

    /**
     * 获取token接口，authType 中不含上网类型时会追加上网类型
     *
     * @param authType      取号类型
     * @param tokenListener 取号监听器
     */
    public void getTokenImp(final String authType, final TokenListener tokenListener) {
        final Bundle bundle = new Bundle();
        AuthLog.debug(TAG, "authType : " + authType, bundle);
        AsyncTasks.execute(new AsyncTasks.Task(mContext, bundle) {
            @Override
            public void runTask() {
                mAuthType = authType;
                // The WAP type is always part of the final type: null or "" becomes "3", "2"
                // becomes "23", and "32" stays as it is because it already contains "3".
                if (TextUtils.isEmpty(mAuthType)) {
                    mAuthType = AUTH_TYPE_WAP;
                } else if (!mAuthType.contains(AUTH_TYPE_WAP)) {
                    mAuthType = mAuthType + AUTH_TYPE_WAP;
                }
                // Because the combined type such as "23" is not exactly "2" or "5", doCommonInit
                // still rejects it with 200002 when no operator is found.
                if (!doCommonInit(tokenListener, mAuthType, "loginAuthInV2", LOGIN_TYPE_WAP, bundle)) {
                    return;
                }
                //添加取号信息
                bundle.putInt("getTokenType", 0);
                RequestTimeoutTask task = new RequestTimeoutTask(bundle);
                mHandler.postDelayed(task, timeOut);
                authnBusiness.authenticate(mAuthType, bundle, (code, resultDesc, bundle1, jsonObject) -> {
                    mHandler.removeCallbacks(task);
                    callBackResult(code, resultDesc, bundle1, jsonObject, null);
                });
            }
        });
    }

    /**
     * 本机号码认证接口
     *
     * @param timeout       传入的超时时间，超时返回回调接口为200023，单位毫秒，大于60000时返回参数错误
     * @param phoneNumber   传入的手机号，需为11位数字
     * @param tokenListener 取号监听器
     */
    public void getTokenSimfast(int timeout, String phoneNumber, final TokenListener tokenListener) {

        AuthLog.debug(TAG, "simQuickLogin");
        final Bundle bundle = new Bundle();
        AsyncTasks.execute(new AsyncTasks.Task(mContext, bundle) {
            @Override
            public void runTask() {
                // Set inside runTask, as getTokenImp sets it: tasks run one at a time on the
                // worker, so no other request changes it meanwhile.
                mAuthType = AUTH_TYPE_SIMQUICK;
                // Runs before the argument checks so that the traceId and listener are registered;
                // without that, the 200026 results below would have no listener to reach.
                if (!doCommonInit(tokenListener, mAuthType, "getTokenSim", LOGIN_TYPE_SIMQUICK, bundle)) {
                    return;
                }

                // Needs exactly 11 ASCII digits: "12345678901" passes, while a 10-digit value, or
                // one with "+" or a space, gets 200026.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11 || !phoneNumber.matches("[0-9]+")) {
                    AuthLog.info(TAG, "Phone number is unlawful");
                    callBackResult("200026", "输入参数错误", bundle, makeJson("200026", "输入参数错误"), null);
                    return;
                }

                // Only values above 60000 are rejected; 60000 itself is accepted as the delay for
                // this request's timeout.
                if (timeout > 60000) {
                    AuthLog.info(TAG, "Param：OutTime >60 s");
                    callBackResult("200026", "输入参数错误", bundle, makeJson("200026", "输入参数错误"), null);
                    return;
                }

                bundle.putString("phonenumber", phoneNumber);

                // The encrypted UTF-8 bytes are stored as "account" next to the plain
                // "phonenumber"; UTF-8 is a standard charset, so the catch branch does not run in
                // practice.
                try {
                    bundle.putString("account", EncryptUtils.getInstance(mContext).encrypt(phoneNumber.getBytes("UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int networkType = NetworkUtils.getNetworkType(mContext);
                bundle.putInt("networktype", networkType);

                bundle.putString("authtype", mAuthType);

                // On no network the error JSON uses the key resultDesc, unlike the resultString
                // key that makeJson writes.
                if (networkType == 0) {
                    JSONObject errorMsg = new JSONObject();
                    try {
                        errorMsg.put("resultCode", "200022");
                        errorMsg.put("resultDesc", "网络未连接");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AuthLog.info(TAG, "request failed >>>>>errorMsg : " + JsonParser.toJsonString(errorMsg));
                    callBackResult("200022", "网络未连接", bundle, errorMsg, null);
                    return;
                }

                RequestTimeoutTask task = new RequestTimeoutTask(bundle);
                // Uses the caller's timeout, not the timeOut field used by the other request
                // methods.
                mHandler.postDelayed(task, timeout);
                authnBusiness.authenticate(mAuthType, bundle, (code, resultDesc, bundle1, jsonObject) -> {
                    mHandler.removeCallbacks(task);
                    callBackResult(code, resultDesc, bundle1, jsonObject, null);
                });
            }
        });
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNumber   手机号码
     * @param tokenListener 结果监听器
     */
    public void sendSMS(final String phoneNumber, final TokenListener tokenListener) {
        final Bundle bundle = new Bundle();
        AuthLog.debug(TAG, "start sendSMS", bundle);
        AsyncTasks.execute(new AsyncTasks.Task(mContext, bundle) {
            @Override
            public void runTask() {

                // With type "2", doCommonInit skips the missing-SIM check, so an SMS can be
                // requested on a device with no detected operator.
                if (!doCommonInit(tokenListener, AUTH_TYPE_DYNAMIC_SMS, "sendSMSV2", LOGIN_TYPE_WAP, bundle)) {
                    return;
                }

                // Only emptiness is checked here, unlike the 11-digit rule in getTokenSimfast; an
                // empty number gets 200014.
                if (TextUtils.isEmpty(phoneNumber)) {
                    AuthLog.info(TAG, "Phone number is unlawful", bundle);
                    callBackResult("200014", "手机号码格式错误", bundle, makeJson("200014", "手机号码格式错误"), null);
                    return;
                }

                bundle.putString("phonenumber", phoneNumber);

                int networkType = NetworkUtils.getNetworkType(mContext);
                bundle.putInt("networktype", networkType);

                //网络判断
                if (networkType == 0) {
                    JSONObject errorMsg = new JSONObject();
                    try {
                        errorMsg.put("resultCode", "200022");
                        errorMsg.put("resultDesc", "网络未连接");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AuthLog.info(TAG, "request failed >>>>>errorMsg : " + JsonParser.toJsonString(errorMsg), bundle);
                    callBackResult("200022", "网络未连接", bundle, errorMsg, null);
                    return;
                }

                // 短信校验时沿用此次的 traceId
                SdkGlobals.smsTraceId = bundle.getString("traceId");

                // smsTraceId has already been saved at this point, so a later getTokenSms call
                // continues under the same traceId even if this request then times out.
                RequestTimeoutTask task = new RequestTimeoutTask(bundle);
                mHandler.postDelayed(task, timeOut);
                authnBusiness.authenticate(AUTH_TYPE_DYNAMIC_SMS, bundle, (code, resultDesc, bundle1, jsonObject) -> {
                    mHandler.removeCallbacks(task);
                    callBackResult(code, resultDesc, bundle1, jsonObject, null);
                });
            }
        });
    }

    /**
     * Verifies an SMS code under request type veriSMSV2, which makes doCommonInit reuse the
     * traceId saved by sendSMS when one is set, so both steps share a traceId and a ListenerCache
     * key.
     */
    public void getTokenSms(final String phoneNumber, final String passwd, final TokenListener tokenListener) {
        final Bundle bundle = new Bundle();
        AuthLog.debug(TAG, "start getTokenSms", bundle);
        AsyncTasks.execute(new AsyncTasks.Task(mContext, bundle) {
            @Override
            public void runTask() {
                if (!doCommonInit(tokenListener, AUTH_TYPE_DYNAMIC_SMS, "veriSMSV2", LOGIN_TYPE_WAP, bundle)) {
                    return;
                }

                // The number goes in as plain "account" text, while getTokenSimfast puts an
                // encrypted value under the same key.
                bundle.putString("account", phoneNumber);
                bundle.putString("passwd", passwd);

                // Falls back to "-1" when no sourceid has been stored.
                String sourceid = SpStore.getString(mContext, "sourceid", "-1");

                bundle.putString("sourceid", sourceid);

                // The checks run after the Bundle is filled, so the 200014 or 200015 result still
                // carries the account and sourceid fields into the log.
                if (TextUtils.isEmpty(phoneNumber)) {
                    AuthLog.info(TAG, "Phone number is error", bundle);
                    callBackResult("200014", "手机号码格式错误", bundle, makeJson("200014", "手机号码格式错误"), null);
                    return;
                }

                if (TextUtils.isEmpty(passwd)) {
                    AuthLog.info(TAG, "Auth code is error", bundle);
                    callBackResult("200015", "短信验证码格式错误", bundle, makeJson("200015", "短信验证码格式错误"), null);
                    return;
                }

                RequestTimeoutTask task = new RequestTimeoutTask(bundle);
                mHandler.postDelayed(task, timeOut);
                // Goes through smsLogin rather than authenticate, with the Bundle holding account,
                // passwd and sourceid.
                authnBusiness.smsLogin(bundle, (code, resultDesc, bundle1, jsonObject) -> {
                    mHandler.removeCallbacks(task);
                    callBackResult(code, resultDesc, bundle1, jsonObject, null);
                });
            }
        });
    }

    /**
     * 获取sim卡相关信息接口
     *
     * @param tokenListener 获取sim卡相关信息的监听
     */
    public void getSimInfo(final TokenListener tokenListener) {

        final Bundle bundle = new Bundle();
        AsyncTasks.execute(new AsyncTasks.Task(mContext, bundle) {
            @Override
            public void runTask() {
                AuthLog.debug(TAG, "getSimInfo start.", bundle);
                // Passing "getSimInfo" as the auth type makes doCommonInit return true before its
                // network and SIM checks, so this request goes ahead even offline.
                if (!doCommonInit(tokenListener, "getSimInfo", "getSimInfo", LOGIN_TYPE_DEFAULT, bundle)) {
                    return;
                }

                RequestTimeoutTask task = new RequestTimeoutTask(bundle);
                mHandler.postDelayed(task, timeOut);
                authnBusiness.getSimInfo(bundle, (code, resultDesc, bundle1, jsonObject) -> {
                    mHandler.removeCallbacks(task);
                    callBackResult(code, resultDesc, bundle1, jsonObject, null);
                });
            }
        });

    }

    /**
     * 公共参数初始化，返回是否可以继续请求
     *
     * @param tokenListener
     */
    private boolean doCommonInit(TokenListener tokenListener, String authtype, String processtype, final int logintype, Bundle bundle) {

        // Fails without any callback, since there is no listener to report to; the request ends
        // silently.
        if (tokenListener == null) {
            AuthLog.info(TAG, "TokenListener is null", bundle);
            return false;
        }
        // Also silent: init has not succeeded yet, so there is no callback.
        if (!SdkGlobals.isInitialized) {
            AuthLog.info(TAG, "not init successful， pls correctly call method init(Context context, String appId, String appKey) first", bundle);
            return false;
        }

        String traceId = UniqueIdUtils.generateId();

        // Only the SMS verification step reuses the stored SMS traceId; every other request gets a
        // new id.
        if (!TextUtils.isEmpty(SdkGlobals.smsTraceId) && "veriSMSV2".equals(processtype)) {
            traceId = SdkGlobals.smsTraceId;
        }

        bundle.putString("traceId", traceId);
        // Registered before any check that can fail, so the 200022 and 200002 results below still
        // reach this listener through callBackResult.
        ListenerCache.put(traceId, tokenListener);
        bundle.putString("authtype", authtype);
        bundle.putString("requestType", processtype);
        bundle.putString("appkey", SdkGlobals.appKey);
        bundle.putString("appid", SdkGlobals.appId);
        bundle.putString("starttime", TimeUtils.now());
        boolean hasReadPhoneStatePermission = PermissionUtils.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        AuthLog.info(TAG, "有READ_PHONE_STATE权限？" + hasReadPhoneStatePermission, bundle);
        // The key is spelled "hsaReadPhoneStatePermission", and initLog reads it under that exact
        // spelling; both must change together.
        bundle.putBoolean("hsaReadPhoneStatePermission", hasReadPhoneStatePermission);

        // Initialised with the permission flag before getNetworkClass and getSimInfo are called on
        // the same singleton.
        SimManager.getInstance().init(mContext, hasReadPhoneStatePermission);

        String netClass = SimManager.getInstance().getNetworkClass(mContext);
        //获取网络环境
        bundle.putString("networkClass", netClass);

        bundle.putInt("simCount", SimManager.getInstance().getSimInfo().getSimCount());

        String imsi = SimUtils.getInstance(mContext).getImsi();

        // An IMSI is kept only if it starts with "460" or "8986"; anything else is blanked, which
        // sends the request into the ICCID branch below.
        if (!TextUtils.isEmpty(imsi)) {
            if (!imsi.startsWith("460") && !imsi.startsWith("8986")) {
                imsi = "";
            }
        }

        String imei = SimUtils.getInstance(mContext).getImei();

        int operatorType = SimUtils.getInstance(mContext).getDefaultOperator();

        bundle.putString("imsi", imsi);
        bundle.putString("imei", imei);
        bundle.putString("operatortype", "" + operatorType);
        bundle.putInt("loginType", logintype);

        String iccid = SimUtils.getIccid();

        // These are process-wide flags, reset for each request so that values from an earlier
        // request do not leak into initLog.
        SdkGlobals.useIccid = false;
        SdkGlobals.iccidFromOperator = false;

        AuthLog.debug(TAG, "iccid=" + iccid, bundle);
        // Example: IMSI "", ICCID "", operator 0, mobile data on and Wi-Fi off: operatorType
        // becomes 1, the ICCID is looked up for operator 1 and iccidFromOperator is set. useIccid
        // is set whenever the IMSI is empty, even if the ICCID stays empty.
        if (TextUtils.isEmpty(imsi)) {
            if (TextUtils.isEmpty(iccid)) {
                if (operatorType == 0 && NetworkUtils.isMobileDataEnabled(mContext) && !NetworkUtils.isWifiConnected()) {
                    operatorType = 1;
                }

                // The promoted operatorType is used only by the SIM check below; "operatortype"
                // was already written to the Bundle as "0".
                if (operatorType != 0) {
                    iccid = SimUtils.getIccidByOperator(operatorType);
                    SdkGlobals.iccidFromOperator = true;
                }
            }

            AuthLog.debug(TAG, "Useiccid=true", bundle);
            bundle.putBoolean("keyIsSimKeyICCID", true);
            //使用 ICCID
            SdkGlobals.useIccid = true;
        }

        bundle.putString("iccid", iccid);

        int networkType = NetworkUtils.getNetworkType(mContext);
        bundle.putInt("networktype", networkType);
        // The getSimInfo request stops here, with the network type recorded but not checked.
        if ("getSimInfo".equals(authtype)) {
            return true;
        }

        // Passes null result JSON, so the listener gets only what AuthResultBuilder builds from
        // the code and text.
        if (networkType == 0) {
            callBackResult("200022", "网络未连接", bundle, null, null);
            return false;
        }

        // The check compares exact values, so only "2" and "5" skip it; "3", "23" and "getSimInfo"
        // (already returned above) would not.
        if (operatorType == 0 && !AUTH_TYPE_DYNAMIC_SMS.equals(authtype) && !AUTH_TYPE_SIMQUICK.equals(authtype)) {
            callBackResult("200002", "手机未安装SIM卡", bundle, null, null);
            return false;
        }

        return true;
    }

    /**
     * 对外的callBack接口
     */
    public void callBackResult(String resultCode, String resultString, Bundle bundle, JSONObject resultJsonData, Throwable throwable) {

        // Any failure in delivering the result or reporting the log is kept in
        // SdkGlobals.throwables, and getThrowables adds it to the next log.
        try {
            String traceId = bundle.getString("traceId");
            // When the traceId has no listener left, for example after a timeout has already been
            // delivered, nothing is delivered or logged, but fetchConfig still runs.
            if (!ListenerCache.isAbsent(traceId)) {
                // The lookup and removal happen under the instance lock, so when the timeout and
                // the business result race, only one of them gets the listener.
                synchronized (this) {

                    TokenListener tokenListener = ListenerCache.get(traceId);

                    ListenerCache.remove(traceId);

                    // This return, like the one for disabled logs below, also skips fetchConfig.
                    if (tokenListener == null) {
                        return;
                    }

                    // For pre-fetch, the result JSON is passed on unchanged even when the code is
                    // replaced with 200036.
                    if ("preGetMobileV2".equals(bundle.getString("requestType"))) {
                        if ("103000".equals(resultCode)) {
                            tokenListener.onGetTokenComplete(AuthResultBuilder.build(resultCode, "预取号成功", bundle, resultJsonData));
                        } else {
                            tokenListener.onGetTokenComplete(AuthResultBuilder.build("200036", "预取号失败", bundle, resultJsonData));
                        }
                    } else {
                        tokenListener.onGetTokenComplete(AuthResultBuilder.build(resultCode, resultString, bundle, resultJsonData));
                    }
                }
                // Returning here also skips fetchConfig, which runs only when logging is enabled
                // or the listener was already gone.
                if (mContext == null || ConfigStore.getInstance(mContext).isLogDisabled()) {
                    return;
                }

                AsyncTasks.execute(new AsyncTasks.Task(mContext, bundle) {
                    @Override
                    public void runTask() {

                        // Fallback: the lighter log is built without device details if the full
                        // one below has not reported within 5 seconds.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                LoginLog loginLog = initLog(resultCode, bundle, false, throwable, null);
                                new LogReporter().report(mContext, loginLog.toJson(), bundle);
                            }
                        };
                        mHandler.postDelayed(runnable, 5 * 1000L);

                        // initLog calls this callback at its own end, on this task's thread, so
                        // the fallback fires only when building the full log takes over 5 seconds;
                        // in that case both logs are reported.
                        initLog(resultCode, bundle, true, throwable, (callbackCode, resultDesc, mainBundle, jsonObject) -> {
                            mHandler.removeCallbacks(runnable);
                            new LogReporter().report(mContext, jsonObject, mainBundle);
                        });
                    }
                });
            }
            authnBusiness.fetchConfig(bundle);
        } catch (Throwable t) {
            SdkGlobals.throwables.add(t);
            t.printStackTrace();
        }
    }

    /**
     * 对外的callBackByJson接口
     */
    public void callBackResultByJson(String resultCode, Bundle bundle, JSONObject resultJsonData, Throwable throwable) {

        // Unlike callBackResult, the listener gets the JSON unchanged, with no AuthResultBuilder
        // step and no pre-fetch rewrite, and the log and fetchConfig run even when no listener was
        // found.
        try {
            String traceId = bundle.getString("traceId");
            if (!ListenerCache.isAbsent(traceId)) {
                synchronized (this) {

                    TokenListener tokenListener = ListenerCache.get(traceId);

                    ListenerCache.remove(traceId);

                    if (tokenListener == null) {
                        return;
                    }
                    tokenListener.onGetTokenComplete(resultJsonData);
                }
            }

            // This check sits outside the listener branch, so a result for a traceId that was
            // already delivered is still logged here.
            if (mContext == null || ConfigStore.getInstance(mContext).isLogDisabled()) {
                return;
            }
            AsyncTasks.execute(new AsyncTasks.Task(mContext, bundle) {
                @Override
                public void runTask() {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            LoginLog loginLog = initLog(resultCode, bundle, false, throwable, null);
                            new LogReporter().report(mContext, loginLog.toJson(), bundle);
                        }
                    };
                    mHandler.postDelayed(runnable, 5 * 1000L);

                    initLog(resultCode, bundle, true, throwable, (callbackCode, resultDesc, mainBundle, jsonObject) -> {
                        mHandler.removeCallbacks(runnable);
                        new LogReporter().report(mContext, jsonObject, mainBundle);
                    });
                }
            });
            authnBusiness.fetchConfig(bundle);
        } catch (Throwable t) {
            SdkGlobals.throwables.add(t);
            t.printStackTrace();
        }
    }

    /**
     * Builds {resultCode, resultString}; a JSONException is both printed and kept for the next
     * log's throwables.
     */
    private JSONObject makeJson(String resultCode, String resultString) {
        JSONObject resultJson = new JSONObject();

        try {
            resultJson.put("resultCode", resultCode);
            resultJson.put("resultString", resultString);
        } catch (JSONException e) {
            e.printStackTrace();

            SdkGlobals.throwables.add(e);
        }
        return resultJson;
    }


    /**
     * 获取Sdk版本号
     *
     * @return SDK版本号
     */
    public String getCoreSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * 获取超时时间
     *
     * @return 当前设置的超时时间
     */
    public int getTimeOut() {
        return timeOut;
    }

    // 请求超时时回调 200023
    public class RequestTimeoutTask implements Runnable {
        /**
         * The same Bundle the request is using, so the interface fields appended here end up in
         * the log that callBackResult builds.
         */
        public Bundle bundle;
        public RequestTimeoutTask(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void run() {
            JSONObject requestTimeoutJson = new JSONObject();

            try {
                requestTimeoutJson.put("resultCode", "200023");
                requestTimeoutJson.put("resultString", "请求超时");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Example: with mInterfaceCode "103000;" and no earlier interfaceCode, the result is
            // "103000;200023;". The elapsed time is appended with no separator, e.g. 8003 ms after
            // mRequestTime adds "8003".
            if (mRequestTime != 0) {
                String oldInterfaceCode = bundle.getString("interfaceCode", "");
                bundle.putString("interfaceCode", oldInterfaceCode + mInterfaceCode + "200023;");

                long time = System.currentTimeMillis() - mRequestTime;
                String interfaceElasped = "" + time;

                String oldInterfaceElasped = bundle.getString("interfaceElasped", "");
                bundle.putString("interfaceElasped", oldInterfaceElasped + mInterfaceElasped + interfaceElasped);

                AuthLog.debug(TAG, "oldInterfaceElasped--" + oldInterfaceElasped + "--interfaceElasped--" + interfaceElasped + "--mInterfaceElasped--" + mInterfaceElasped, bundle);
            }

            // interfaceType is extended even when mRequestTime is 0.
            String oldInterfaceType = bundle.getString("interfaceType", "");
            bundle.putString("interfaceType", oldInterfaceType + mInterfaceType);
            AuthLog.debug(TAG, "interfaceType--" + oldInterfaceType + "--mInterfaceType--" + mInterfaceType, bundle);
            // Uses the same path as a normal result, so the listener gets 200023 only if it is
            // still registered.
            callBackResult("200023", "请求超时", bundle, requestTimeoutJson, null);
        }
    }

    /**
     * Limits update queries to one day's budget: the first call on a new day resets the counter to
     * 1, and later same-day calls raise it to 2, 3, 4 and 5, so there are five launches per day
     * unless the success flag stops them. Offline calls do nothing.
     */
    private synchronized void checkUpdate(final Bundle bundle) {

        if (NetworkUtils.getNetworkType(mContext) != 0) {
            String checkTime = String.valueOf(SpStore.getLong(mContext, "updateconfig", "cache_update_check_time", 0L));
            if (!TimeUtils.isToday(checkTime)) {
                SpStore.put(mContext, "updateconfig", "key_update_has_requested", 1);
                SpStore.put(mContext, "updateconfig", "cache_update_check_time", System.currentTimeMillis());
            } else {
                if (SpStore.getBoolean(mContext, "updateconfig", "key_has_checked_sucess", false)) {
                    return;
                }

                int requestCount = SpStore.getInt(mContext, "updateconfig", "key_update_has_requested", 0);
                if (requestCount >= 5) {
                    return;
                }
                // The counter is raised before the check for a live thread, so a call skipped
                // because a thread is running still uses up one attempt.
                SpStore.put(mContext, "updateconfig", "key_update_has_requested", requestCount + 1);
            }

            if (mCheckUpdateThread != null && mCheckUpdateThread.isAlive()) {
                return;
            }

            mCheckUpdateThread = new Thread() {
                @Override
                public void run() {
                    bundle.putString("appid", SdkGlobals.appId);
                    bundle.putString("appkey", SdkGlobals.appKey);
                    authnBusiness.queryUpdate(bundle);
                }
            };

            // An uncaught error in the update thread is kept in SdkGlobals.throwables rather than
            // ending the process.
            mCheckUpdateThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {

                    SdkGlobals.throwables.add(e);

                    AuthLog.info("download thread exception", e.getMessage(), bundle);
                }
            });
            // As a daemon thread it does not keep the JVM running.
            mCheckUpdateThread.setDaemon(true);
            mCheckUpdateThread.start();
        }
    }

    /**
     * 调试模式设置
     *
     * @param isDebugMode: true: 调试模式，false：关闭调试模式
     */
    public void setDebugMode(boolean isDebugMode) {
        AuthLog.setDebugMode(isDebugMode);
    }

    /**
     * 构造函数
     *
     * @param context 传入的上下文context
     */
    public AuthnHelper(Context context) {
        // Uses the main looper of the passed context, so the timeout and delayed-report runnables
        // run on the UI thread.
        mHandler = new Handler(context.getMainLooper());
        // Keeps only the application context, so the singleton does not hold on to a passed
        // Activity.
        mContext = context.getApplicationContext();

        AUTHORITY = context.getPackageName();
        CMICKS_URI = Uri.parse("content://" + AUTHORITY + "/cmicks");
        // Rebuilding the static matcher here means the authority follows the context of the most
        // recently built instance.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, "cmicks", CMICKS_URI_CODE);

        SdkGlobals.appContext = context.getApplicationContext();
    }

    /**
     * 单例模式获取AuthnHelper对象
     *
     * @param context 传入的上下文context
     * @return AuthnHelper对象的实例
     */
    public static AuthnHelper getInstance(Context context) {
        // The context of the first call wins; contexts passed in later calls are ignored once the
        // instance exists.
        if (mInstance == null) {
            synchronized (AuthnHelper.class) {
                if (mInstance == null) {
                    mInstance = new AuthnHelper(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化SDK，appId 或 appKey 为空时初始化失败
     *
     * @param appId         appID
     * @param appKey        appKey
     * @param isDebugMode   是否是debug 模式
     */
    public void init(String appId, String appKey, boolean isDebugMode) {
        final Bundle bundle = new Bundle();

        AsyncTasks.execute(new AsyncTasks.Task(mContext, bundle) {
            @Override
            public void runTask() {

                // Null, empty and whitespace-only IDs all fail here with only a log line;
                // isInitialized stays false, so later requests end silently in doCommonInit.
                if (TextUtils.isEmpty(appId == null ? "" : appId.trim())) {
                    AuthLog.info(TAG, "init failed ：appID is null");
                    return;
                }

                if (TextUtils.isEmpty(appKey == null ? "" : appKey.trim())) {
                    AuthLog.info(TAG, "init failed ：appKey is null");
                    return;
                }
                SdkGlobals.appId = appId;
                SdkGlobals.appKey = appKey;

                // 初始化完成标识
                SdkGlobals.isInitialized = true;
                SdkGlobals.isDebugMode = isDebugMode;

                authnBusiness = AuthnBusiness.getInstance(mContext);

                KeyHandlerNative.a(mContext);

                // Moves the sequence number from KsStore into the provider: no stored value
                // inserts sqn 1 for row id 0, while a stored "7" inserts 8 and then blanks the
                // KsStore entry. A non-numeric value throws inside this try, and the failure is
                // only logged.
                try {
                    KsStore ksStore = new KsStore(mContext);
                    String sqn = ksStore.get("sqn");
                    if (TextUtils.isEmpty(sqn)) {
                        ContentValues values = new ContentValues();
                        values.put("id", 0);
                        values.put("sqn", 1);
                        mContext.getContentResolver().insert(CMICKS_URI, values);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("id", 0);
                        values.put("sqn", Integer.parseInt(sqn) + 1);
                        mContext.getContentResolver().insert(CMICKS_URI, values);
                        new KsStore(mContext).put("sqn", "");
                    }
                } catch (Exception e) {
                    AuthLog.info(TAG, "provider初始化失败！", bundle);
                }

                // A "%"-prefixed id is made once and then reused while "sp_aid" stays in SpStore;
                // initLog reports it as the aid.
                String aid = SpStore.getString(mContext, "sp_aid", "");

                if (TextUtils.isEmpty(aid)) {
                    aid = "%" + UniqueIdUtils.generateId();
                    SpStore.put(mContext, "sp_aid", aid);
                }
            }
        });
    }


    /**
     * Only the cmicks URI is accepted, and any other URI throws. Both branches delete from table
     * cmicks, either directly or through DatabaseCompat, and observers are notified only when rows
     * were removed.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (CMICKS_URI_CODE != sUriMatcher.match(uri)) {
            throw new IllegalArgumentException("UnSupport Uri : " + uri);
        }
        int result = 0;
        if (!(mDataBase instanceof SQLiteDatabase)) {
            result = mDataBase.delete("cmicks", selection, selectionArgs);
        } else {
            result = DatabaseCompat.delete(mDataBase, "cmicks", selection, selectionArgs);
        }
        if (result > 0) {
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return result;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        if (CMICKS_URI_CODE != sUriMatcher.match(uri)) {
            throw new IllegalArgumentException("UnSupport Uri : " + uri);
        }
        long id = 0;
        if (!(mDataBase instanceof SQLiteDatabase)) {
            id = mDataBase.insert("cmicks", null, values);
        } else {
            id = DatabaseCompat.insert(mDataBase, "cmicks", null, values);
        }
        if (id > -1) {
            mContext.getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id);
        }
        return null;
    }

    /**
     * Must run before delete, insert, query or update, because each of them uses mDataBase, which
     * is set only here.
     */
    public boolean onCreate() {
        DatabaseHelper dbHelper = new DatabaseHelper(mContext);
        mDataBase = dbHelper.getWritableDatabase();
        return false;
    }

    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if (CMICKS_URI_CODE != sUriMatcher.match(uri)) {
            throw new IllegalArgumentException("UnSupport Uri : " + uri);
        }
        // Both branches run the same query on table cmicks, either directly or through
        // DatabaseCompat.
        Cursor cursor = null;
        if (!(mDataBase instanceof SQLiteDatabase)) {
            cursor = mDataBase.query("cmicks", projection, selection, selectionArgs, null, null, sortOrder, null);
        } else {
            cursor = DatabaseCompat.query(mDataBase, "cmicks", projection, selection, selectionArgs, null, null, sortOrder, null);
        }
        int sqn = 0;
        ContentValues values = new ContentValues();
        values.put("id", 0);
        // Reads the cursor to its end and rewinds it below for the caller. If there are no rows,
        // sqn stays 0.
        while (cursor.moveToNext()) {
            sqn = cursor.getInt(cursor.getColumnIndex("sqn"));
            AuthLog.debug(TAG, "query = " + sqn);
        }
        // 每次查询后流水号加一
        // Every query moves the counter on row id 0 to the last value read plus one, e.g. 5
        // becomes 6, or 0 becomes 1 when nothing matched.
        values.put("sqn", sqn + 1);
        // The counter row id 0 is always the one written, whatever the selection matched, and
        // unlike update() no change notification is sent.
        if (!(mDataBase instanceof SQLiteDatabase)) {
            mDataBase.update("cmicks", values, "id = ?", new String[]{"0"});
        } else {
            DatabaseCompat.update(mDataBase, "cmicks", values, "id = ?", new String[]{"0"});
        }
        // Without this rewind, the caller would get a cursor already moved past its last row.
        cursor.moveToPosition(-1);
        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        if (CMICKS_URI_CODE != sUriMatcher.match(uri)) {
            throw new IllegalArgumentException("UnSupport Uri : " + uri);
        }
        // Logs the calling thread's name, since updates can come from more than one thread.
        AuthLog.info(TAG, "update sqn: " + Thread.currentThread().getName());
        int row = 0;
        if (!(mDataBase instanceof SQLiteDatabase)) {
            row = mDataBase.update("cmicks", values, selection, selectionArgs);
        } else {
            row = DatabaseCompat.update(mDataBase, "cmicks", values, selection, selectionArgs);
        }
        if (row > 0) {
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return row;
    }

    /**
     * 初始化SDK，开启debug 模式
     *
     * @param appId         appID
     * @param appKey        appKey
     */
    public void init(String appId, String appKey) {
        init(appId, appKey, true);
    }

    /**
     * 设置超时时间
     *
     * @param timeOut 传入的超时时间，超时返回回调接口为200023，单位毫秒
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Called before an interface request so that a later timeout can add that request's elapsed
     * time and partial code, type and elapsed strings to the Bundle.
     */
    public void setRequestTime4TimeOut(long requestTime, String interfaceType, String interfaceElasped, String interfaceCode) {
        mRequestTime = requestTime;
        mInterfaceType = interfaceType;
        mInterfaceElasped = interfaceElasped;
        mInterfaceCode = interfaceCode;
    }


    /**
     * Any Throwable is only printed, so a failed clear gives the caller no sign of failure.
     */
    public void clearChache() {
        try {
            KeyHandlerNative.c();

            SpStore.put(mContext, "ksinfo", "");
            SpStore.clear(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a LoginLog from the request Bundle and the device state. An exception while filling it
     * is printed and stops the filling there, but the partly filled log is still returned and
     * passed to the listener.
     */
    final LoginLog initLog(String resultCode, Bundle bundle, boolean needReadConfig, Throwable throwable, AuthCallback listener) {

        LoginLog loginLog = new LoginLog();

        try {
            loginLog.setAppId(SdkGlobals.appId);
            loginLog.setTraceId(bundle.getString("traceId"));
            loginLog.setSdkVersion(SDK_VERSION);

            loginLog.setClientType("Android");
            loginLog.setTimeOut("" + timeOut);
            loginLog.setStartTime(bundle.getString("starttime"));
            loginLog.setEndTime(TimeUtils.now());
            // Both times are TimeUtils.now() strings read as longs: starttime "1000" and now
            // "1850" give "850". A missing starttime throws here and leaves the fields after it
            // unset.
            loginLog.setElapsedTime("" + (Long.valueOf(TimeUtils.now()) - Long.valueOf(bundle.getString("starttime"))));

            loginLog.setRequestType(bundle.getString("requestType", ""));
            loginLog.setResultCode(resultCode);
            loginLog.setInterfaceType(bundle.getString("interfaceType", ""));
            loginLog.setInterfaceCode(bundle.getString("interfaceCode", ""));
            loginLog.setInterfaceElasped(bundle.getString("interfaceElasped"));

            int ksExist = bundle.getInt("ksexist", 0);

            String type = bundle.getString("authtype", "");

            // ksexist 1 takes priority; otherwise "2" maps to sms and "5" to sim, and any other
            // type, including "3", "23" and "getSimInfo", falls to pgw.
            if (ksExist == 1) {
                loginLog.setAuthChannel("middleware");
            } else if (AUTH_TYPE_DYNAMIC_SMS.equals(type)) {
                loginLog.setAuthChannel("sms");
            } else if (AUTH_TYPE_SIMQUICK.equals(type)) {
                loginLog.setAuthChannel("sim");
            } else {
                loginLog.setAuthChannel("pgw");
            }

            // 日志的异常信息
            loginLog.setThrowables(getThrowables(throwable));
            // The fields below come from the Bundle as doCommonInit left it, together with any
            // interface fields the business layer or RequestTimeoutTask appended.
            loginLog.setOperatorType(bundle.getString("operatortype"));
            loginLog.setNetworkType("" + bundle.getInt("networktype"));
            loginLog.setSimCount("" + bundle.getInt("simCount"));

            loginLog.setImsiState(bundle.getString("imsiState"));

            loginLog.setIccid(bundle.getString("iccid"));
            loginLog.setImei(bundle.getString("imei"));
            loginLog.setImsi(bundle.getString("imsi"));
            loginLog.setPassId(new KsStore(mContext).get("passid"));
            loginLog.setKsExist("" + bundle.getInt("ksexist", 0));

            // The 5-second fallback passes false and so omits this block of device, network and
            // CPU details; the full report passes true.
            if (needReadConfig) {
                loginLog.setSimInfo(DeviceInfoUtils.getSimInfo(mContext));
                loginLog.setSimExtraInfo(DeviceInfoUtils.getSimExtraInfo(mContext));
                loginLog.setDeviceType(DeviceInfoUtils.getDeviceType(mContext));
                loginLog.setNetworkClass(SimManager.getInstance().getNetworkClass(mContext));
                loginLog.setWifiInfo(WifiHelper.getWifiInfo());
                loginLog.setMobileConnectionState(NetworkUtils.getMobileConnectionState());
                loginLog.setMobileDataState(NetworkUtils.getMobileDataState());
                loginLog.setCpuInfo0(DeviceInfoUtils.getCpuInfo(0));
                loginLog.setCpuInfo1(DeviceInfoUtils.getCpuInfo(1));
                loginLog.setCurrentImei(SimUtils.getInstance(mContext).getImei());
                loginLog.setConnectionState(DeviceInfoUtils.getConnectionState(mContext).toString());
                loginLog.setCuccSupport(DeviceInfoUtils.getCuccSupport(mContext));
                loginLog.setImsiRequestState(SimUtils.getImsiRequestState());
                loginLog.setPhonePermissionState(DeviceInfoUtils.getPhonePermissionState(mContext));

                // Which source supplies the ICCID error fields depends on SdkGlobals.useIccid, as
                // set by the most recent doCommonInit.
                if (!SdkGlobals.useIccid) {
                    loginLog.setIccidErrorReason(DeviceInfoUtils.getIccidErrorReason(mContext));
                    loginLog.setIccidErrorDetail(DeviceInfoUtils.getIccidErrorDetail(mContext));
                } else {
                    loginLog.setIccidErrorReason(SimUtils.getInstance(mContext).getIccidErrorReason());
                    loginLog.setIccidErrorDetail(SimUtils.getInstance(mContext).getIccidErrorDetail());
                }
            }

            // The operation log is attached only when the result is not 103000.
            if (!resultCode.equals("103000")) {
                loginLog.setOperationLog(bundle.getString("operation_log"));
            }

            // A cached operation log is attached whenever one is stored, whatever the result code.
            if (!SpStore.getString(mContext, "cache_operation_log", "").equals("")) {
                loginLog.setCachedOperationLog(SpStore.getString(mContext, "cache_operation_log", ""));
            }

            // Reads the permission flag under the same spelling that doCommonInit wrote.
            loginLog.setReadPhoneStatePermission(bundle.getBoolean("hsaReadPhoneStatePermission") ? "1" : "0");

            loginLog.setAid(SpStore.getString(mContext, "sp_aid", ""));

            loginLog.setSimState("" + SimUtils.getInstance(mContext).getSimState());

        } catch (Exception e) {
            e.printStackTrace();
        }

        AuthLog.info(TAG, "登录日志", bundle);
        AuthLog.info(TAG, "登录日志" + loginLog.toJson());

        // Called synchronously with the finished JSON; callBackResult relies on this to cancel its
        // 5-second fallback.
        if (listener != null) {
            listener.onResult(resultCode, "", bundle, loginLog.toJson());
        }

        return loginLog;
    }

    /**
     * Returns an array of {message, stack} objects, with the passed throwable first and then each
     * stored one: one passed plus two stored gives three entries. A null throwable with nothing
     * stored gives an empty array.
     */
    private JSONArray getThrowables(Throwable throwable) {

        JSONArray array = new JSONArray();
        try {

            if (throwable != null) {
                JSONObject object = new JSONObject();
                StringBuffer buffer = new StringBuffer();
                StackTraceElement[] stack = throwable.getStackTrace();
                for (StackTraceElement stackTraceElement : stack) {
                    // Each stack frame is put on its own line, with a newline before every frame,
                    // including the first.
                    buffer.append("\n");
                    buffer.append(stackTraceElement.toString());
                }
                object.put("message", throwable.toString());
                object.put("stack", buffer.toString());
                array.put(object);
            }

            if (SdkGlobals.throwables.size() > 0) {
                for (Throwable tr : SdkGlobals.throwables) {
                    StringBuffer buffer1 = new StringBuffer();
                    JSONObject object1 = new JSONObject();
                    StackTraceElement[] stack1 = tr.getStackTrace();
                    for (StackTraceElement stackTraceElement : stack1) {
                        buffer1.append("\n");
                        buffer1.append(stackTraceElement.toString());
                    }
                    object1.put("message", tr.toString());
                    object1.put("stack", buffer1.toString());
                    array.put(object1);
                }
                // Emptied after copying, so each stored throwable goes into only the first log
                // built after it was recorded.
                SdkGlobals.throwables.clear();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
