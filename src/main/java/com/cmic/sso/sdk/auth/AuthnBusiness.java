/*
 * Drives the carrier login flows on top of AuthServerClient, KsStore, SpStore and a content
 * provider that holds the sequence number. authenticate checks the closed-method lists and the
 * hook detector, then routeByAuthType sends type "2" to the SMS code request and other types
 * through KS expiry handling into prepareSimLogin. prepareSimLogin either reissues a token from
 * the cached KS or starts queryAppInfo, whose success leads to queryPhoneNumber and then
 * authRequest, which negotiates the KS, saves it and issues a token. SIM quick login and SMS login
 * reuse queryAppInfo and authRequest. Each flow passes one Bundle along that gathers request
 * values and per-call statistics, and results reach an AuthCallback with "103000" as the success
 * code.
 */
package com.cmic.sso.sdk.auth;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cmic.sso.sdk.SdkSwitches;
import com.cmic.sso.sdk.SimLoginConfig;
import com.cmic.sso.sdk.hycore.authcore.KeyHandlerNative;
import com.cmic.sso.sdk.network.client.AuthServerClient;
import com.cmic.sso.sdk.network.client.AuthServerListener;
import com.cmic.sso.sdk.sim.SimManager;
import com.cmic.sso.sdk.utils.AesCipher;
import com.cmic.sso.sdk.utils.AppSignatureUtils;
import com.cmic.sso.sdk.utils.AsyncTasks;
import com.cmic.sso.sdk.utils.AuthLog;
import com.cmic.sso.sdk.utils.ConfigStore;
import com.cmic.sso.sdk.utils.DownloadTask;
import com.cmic.sso.sdk.utils.EncryptUtils;
import com.cmic.sso.sdk.utils.FileUtils;
import com.cmic.sso.sdk.utils.HashUtils;
import com.cmic.sso.sdk.utils.HookDetector;
import com.cmic.sso.sdk.utils.ImsiChecker;
import com.cmic.sso.sdk.utils.KsStore;
import com.cmic.sso.sdk.utils.NetworkUtils;
import com.cmic.sso.sdk.utils.PermissionUtils;
import com.cmic.sso.sdk.utils.SimUtils;
import com.cmic.sso.sdk.utils.SpStore;
import com.cmic.sso.sdk.utils.UniqueIdUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;

public class AuthnBusiness {
    /**
     * Copied from the bundle's "authtype" in authenticate and read by verifyNonce, so the "5"
     * branch there depends on the value seen at the last authenticate call, not on the authType
     * argument.
     */
    public String authType;
    public Context context;
    public String packageName;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile AuthnBusiness instance;
    public Uri contentUri;
    /**
     * Set from the "msisdn" field of an updateKs response right before updateKsByAuthType reads it
     * to build the type "2" key-encryption digest.
     */
    public String phoneNumber;
    public boolean sdkReady = false;
    /**
     * Shared client for most server calls; the SMS code send and the SIM quick login start each
     * create their own new AuthServerClient instead.
     */
    public AuthServerClient serverClient;

    public AuthnBusiness(Context context) {
        // Keeps the application context so the singleton does not hold a shorter-lived context;
        // every later store and provider call uses this one.
        this.context = context.getApplicationContext();
        serverClient = AuthServerClient.getInstance(this.context);
        packageName = this.context.getPackageName();
        // Provider address built from the host app's own package; issueTokenFromCache reads the
        // sqn row through it, and authRequest, smsLogin and updateKs write the row with id 0.
        contentUri = Uri.parse("content://" + packageName + "/cmicks");
    }

    /**
     * The context given on the first call creates the instance; contexts passed to later calls are
     * ignored.
     */
    public static AuthnBusiness getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthnBusiness.class) {
                if (instance == null) {
                    instance = new AuthnBusiness(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取sim卡信息
     */
    public void getSimInfo(Bundle bundle, AuthCallback callback) {
        AuthLog.debug("AuthnBusiness", "getSimInfo", bundle);
        // 权限检查
        SimManager manager = SimManager.getInstance();
        boolean hasPermission = PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE");
        // SimManager is initialised with the permission result before getSimInfo is read, so the
        // count and operator codes below come from that init.
        manager.init(context, hasPermission);

        // 检查SIM卡数量
        SimManager.SimInfo simInfo = manager.getSimInfo();
        int simCount = simInfo.getSimCount();
        bundle.putInt("simCount", simCount);

        // Android 10以下且没有SIM卡的情况
        if (simCount == 0 && Build.VERSION.SDK_INT < 29) {
            // Below API 29 with no SIM the bundle carries only simCount; the operator and data SIM
            // keys stay absent, yet the result is still reported as success.
            callback.onResult("103000", "获取SIM卡信息成功", bundle, null);
            return;
        }

        // 获取默认数据SIM卡ID
        int defaultDataSimId = simInfo.getDefaultDataSimId();

        // 获取SIM1运营商信息
        SimUtils.getInstance(this.context);
        int sim1Operator;
        // An operator code that parseOperator maps to 0 falls back to SimUtils' default operator,
        // so each slot gets a value either way; the same rule repeats for SIM2 below.
        if (SimUtils.parseOperator(simInfo.getSim1OperatorCode()) != 0) {
            SimUtils.getInstance(this.context);
            sim1Operator = SimUtils.parseOperator(simInfo.getSim1OperatorCode());
        } else {
            sim1Operator = SimUtils.getInstance(this.context).getDefaultOperator();
        }
        bundle.putInt("sim1Operator", sim1Operator);

        // 获取SIM2运营商信息
        SimUtils.getInstance(this.context);
        int sim2Operator;
        if (SimUtils.parseOperator(simInfo.getSim2OperatorCode()) != 0) {
            SimUtils.getInstance(this.context);
            sim2Operator = SimUtils.parseOperator(simInfo.getSim2OperatorCode());
        } else {
            sim2Operator = SimUtils.getInstance(this.context).getDefaultOperator();
        }
        bundle.putInt("sim2Operator", sim2Operator);
        bundle.putInt("defaultDataSimId", defaultDataSimId);

        callback.onResult("103000", "获取SIM卡信息成功", bundle, null);
    }

    /**
     * 检测运营商关停
     */
    public boolean isCarrierNetClosed() {
        // Maps operator 1, 2 or 3 to the short name ConfigStore uses as its key; any other value,
        // e.g. 0, looks up the "未知" key.
        int operator = NetworkUtils.getOperator(context);
        String operatorName;
        switch (operator) {
            case 1:
                operatorName = "CM";
                break;
            case 2:
                operatorName = "CU";
                break;
            case 3:
                operatorName = "CT";
                break;
            default:
                operatorName = "未知";
                break;
        }
        AuthLog.debug("AuthnBusiness", "isclosenet = " + operatorName);
        return ConfigStore.getInstance(context).isNetClosed(operatorName);
    }

    /**
     * 检测运营商接口阻止
     */
    public boolean isCarrierBlocked() {
        // Same mapping as isCarrierNetClosed but checked against ConfigStore's blocked list;
        // routeByAuthType calls it only for authtype "2".
        int operator = NetworkUtils.getOperator(context);
        String operatorName;
        switch (operator) {
            case 1:
                operatorName = "CM";
                break;
            case 2:
                operatorName = "CU";
                break;
            case 3:
                operatorName = "CT";
                break;
            default:
                operatorName = "未知";
                break;
        }
        return ConfigStore.getInstance(context).isOperatorBlocked(operatorName);
    }

    /**
     * Requests the phone number for the type "3" flow. It expects queryAppInfo to have put
     * "privateKey", "sourceid" and "capaids" into the bundle, and on success hands the same bundle
     * to authRequest.
     */
    public void queryPhoneNumber(Bundle bundle, String authType, AuthCallback callback) {
        AuthLog.info("AuthnBusiness", "进行取号查询》》》》authtype=" + authType, bundle);

        // 检查网络和配置
        int networkType = NetworkUtils.getNetworkType(context);
        // Read before the server call so the decrypt in the listener uses the key queryAppInfo
        // stored for this request.
        String privateKey = bundle.getString("privateKey");
        ImsiChecker checker = new ImsiChecker(context);

        bundle.putInt("networktype", networkType);

        // All four conditions must hold: the SDK switches and the requested type both include "3",
        // the network type is 1 or 3, and ImsiChecker accepts the bundle's "imsi"; anything else
        // ends in 200008 without a server call.
        if (SdkSwitches.getAuthTypes().contains("3") &&
                authType.contains("3") && (networkType == 1 || networkType == 3)
                && checker.checkImsi(bundle.getString("imsi", ""))) {
            // 免密登录流程
            bundle.putString("authtype", "3");

            serverClient.getPhoneNumber(context, bundle, new AuthServerListener() {
                @Override
                public void onResult(String resultCode, String resultMessage, JSONObject responseData) {
                    AuthLog.debug("AuthnBusiness", "取号返回：" + resultCode, bundle);
                    // 更新接口代码统计
                    String existingCode = bundle.getString("interfaceCode", "");
                    String newCode = responseData.optString("interfaceCode", "");
                    // Appends this call's code and result to the running trace, e.g. a bundle
                    // holding "103000;" and a response with no interfaceCode give "103000;103000;"
                    // after a 103000 reply.
                    bundle.putString("interfaceCode", existingCode + newCode + resultCode + ";");

                    // 更新接口耗时统计
                    String newElapsed = responseData.optString("interfaceElasped", "");
                    String existingElapsed = bundle.getString("interfaceElasped", "");
                    // Elapsed values are joined with no separator added here, so any delimiter has
                    // to come from the response value itself.
                    bundle.putString("interfaceElasped", existingElapsed + newElapsed);
                    AuthLog.debug("AuthnBusiness", existingElapsed + "---" + newElapsed, bundle);

                    // 更新接口类型统计
                    String existingType = bundle.getString("interfaceType", "");
                    String newType = responseData.optString("interfaceType", "");
                    bundle.putString("interfaceType", existingType + newType);

                    if ("103000".equals(resultCode)) {
                        AuthLog.debug("AuthnBusiness", "取号返回成功", bundle);
                        // 计算取号时间
                        long startTime = SpStore.getLong(context, "phonetimes", 0L);
                        // The gap is measured from the "phonetimes" value in SpStore; if it was
                        // never stored, the default 0 makes the gap equal to the current epoch
                        // milliseconds.
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        SpStore.put(context, "phonebetweentimes", elapsedTime);

                        // 处理取号数据
                        String securityPhone = null;
                        String phoneScrip = null;
                        String openId = null;
                        String encryptedData = responseData.optString("resultdata");
                        String resultData;

                        // An encrypted "resultdata" is decrypted with the bundle's private key;
                        // without it the whole response is treated as the result, so "phonescrip"
                        // and the others are read straight from it.
                        if (!TextUtils.isEmpty(encryptedData) && !encryptedData.equals("")) {
                            resultData = AesCipher.decrypt(privateKey, encryptedData);
                        } else {
                            resultData = JsonParser.toJsonString(responseData);
                        }
                        try {
                            JSONObject data = JsonParser.parse(resultData);
                            phoneScrip = data.optString("phonescrip");
                            securityPhone = data.optString("securityphone");
                            // 获取 openId，优先使用 "openId"，若为空则用 "pcid"
                            openId = data.optString("openId");
                            if (openId.isEmpty()) { // 检查是否为空字符串
                                openId = data.optString("pcid");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        bundle.putString("openId", openId);
                        bundle.putString("phonescrip", phoneScrip);
                        bundle.putString("securityphone", securityPhone);
                        // 继续后续流程
                        authRequest(bundle, callback);
                    } else {
                        // Any non-103000 reply is passed through unchanged with the server's code
                        // and the raw response.
                        callback.onResult(resultCode, resultMessage, bundle, responseData);
                    }
                }
            });
        } else {
            // 错误处理
            int carrierOperator = NetworkUtils.getOperator(context);
            // The 4G hint is chosen only for operator 1 on network type 2; every other unsupported
            // case gets the generic message. queryAppInfo repeats this rule.
            String errorMsg = (carrierOperator == 1 && networkType == 2) ?
                    "当前网络非移动4G网络，请开启移动4G网络后重试" : "不支持的认证方式";
            callback.onResult("200008", errorMsg, bundle, buildResult("200008", errorMsg));
        }
    }

    /**
     * Negotiates the KS after a phone number or SMS step and, for types other than "2", stores it
     * and issues a token. Being synchronized on the singleton, only one call at a time runs its
     * set-up part up to sending the request.
     */
    public synchronized void authRequest(final Bundle bundle, final AuthCallback callback) {
        AuthLog.info("AuthnBusiness", "authRequest 取号完成，协商ks并返回token》》》》", bundle);
        KeyHandlerNative.a(context);

        // Stores the capability ids under the openId key from the bundle, which queryPhoneNumber
        // sets from the decrypted result.
        SpStore.put(context, bundle.getString("openId"), bundle.getString("capaids"));

        final String authType = bundle.getString("authtype");
        final int netType = bundle.getInt("networktype");
        final String securityPhone = bundle.getString("securityphone");
        final String sourceId = bundle.getString("sourceid");
        final String imsi = bundle.getString("imsi");

        // A fresh random client nonce per request; kept in the bundle as "mCnonceKek" so smsLogin
        // can read the same value later, and passed as the salt to verifyNonce.
        final String cnonce = HashUtils.digest(UUID.randomUUID().toString());
        bundle.putString("mCnonceKek", cnonce);

        serverClient.authRequest(bundle, new AuthServerListener() {
            @Override
            public void onResult(String resultCode, String resultMessage, JSONObject responseData) {
                AuthLog.debug("AuthnBusiness", "authRequest返回：" + resultCode, bundle);
                String existingCode = bundle.getString("interfaceCode", "");
                String newCode = responseData.optString("interfaceCode", "");
                bundle.putString("interfaceCode", existingCode + newCode + resultCode + ";");
                String newElapsed = responseData.optString("interfaceElasped", "");
                String existingElapsed = bundle.getString("interfaceElasped", "");
                bundle.putString("interfaceElasped", existingElapsed + newElapsed);

                if ("103000".equals(resultCode)) {
                    AuthLog.debug("AuthnBusiness", "authRequst成功", bundle);
                    // Type "2" stops here and returns the raw response, because smsLogin derives
                    // the KS itself from the account and password.
                    if ("2".equals(authType)) {
                        callback.onResult(resultCode, resultMessage, bundle, responseData);
                    } else {
                        String nonce = responseData.optString("nonce");
                        String btid = responseData.optString("BTID");
                        String expiretime = responseData.optString("expiretime");
                        String passid = responseData.optString("passid");
                        bundle.putString("passid", passid);
                        long kslifetime = responseData.optLong("lifetime");
                        long sqn = responseData.optLong("sqn");
                        String openId = responseData.optString("openId");
                        if (openId.isEmpty()) { // 检查是否为空字符串
                            openId = responseData.optString("pcid");
                        }

                        // Checks run in a fixed order, so a reply missing both BTID and openId is
                        // reported as 200043, and an empty openId is only reported after the KS
                        // check has passed.
                        if (TextUtils.isEmpty(btid)) {
                            AuthLog.error("AuthnBusiness", "btid null", bundle);
                            callback.onResult("200043", "获取不到btid", bundle, responseData);
                            return;
                        }
                        if (TextUtils.isEmpty(sourceId)) {
                            AuthLog.error("AuthnBusiness", "sourceid null", bundle);
                            callback.onResult("200088", "souceid为空", bundle, responseData);
                            return;
                        }

                        AuthLog.error("AuthnBusiness", passid + "|" + nonce + "|" + kslifetime + "|" + btid + "|" + expiretime + "|" + sqn + "|" + "message" + "|smac", bundle);
                        // verifyNonce returns false at once for an empty nonce, so a reply without
                        // "nonce" ends here with 200035.
                        if (!verifyNonce(passid, nonce, kslifetime, btid, expiretime, sqn, "message", "smac", cnonce)) {
                            callback.onResult("200035", "协商ks失败", bundle, responseData);
                            AuthLog.error("AuthnBusiness", "makeKs 失败", bundle);
                            return;
                        }

                        if (TextUtils.isEmpty(openId)) {
                            AuthLog.error("AuthnBusiness", "openId null", bundle);
                            callback.onResult("200037", "获取不到openId", bundle, responseData);
                            return;
                        }

                        // The KS is marked updated before save writes the new record.
                        KsStore ksStore = new KsStore(context);
                        ksStore.markUpdated();
                        // The sequence number advances twice: e.g. a response sqn of 5 becomes 6
                        // for the token, and 7 is written to the provider for the next reuse.
                        sqn++;

                        // The create type stored with the KS depends on the path: "1" for type "3"
                        // on network type 3, "2" for type "3" on other networks, "7" for any other
                        // type; the simid is stored as text, "0" when the bundle lacks it.
                        if (authType.equals("3")) {
                            if (netType == 3) {
                                new KsStore(context).save(openId, passid, imsi, securityPhone, openId, authType, btid, sourceId, "1", "" + bundle.getInt("simid"));
                            } else {
                                new KsStore(context).save(openId, passid, imsi, securityPhone, openId, authType, btid, sourceId, "2", "" + bundle.getInt("simid"));
                            }
                        } else {
                            new KsStore(context).save(openId, passid, imsi, securityPhone, openId, authType, btid, sourceId, "7", "" + bundle.getInt("simid"));
                        }

                        bundle.putLong("sqn", sqn);
                        // fetchToken reads sourceid from the KsStore just saved and needs a
                        // non-empty "traceId" in the bundle; otherwise it returns null and this
                        // path reports 200031.
                        String token = fetchTokenFor(AuthnBusiness.this, context, bundle);
                        if (TextUtils.isEmpty(token)) {
                            AuthLog.error("AuthnBusiness", "token null", bundle);
                            callback.onResult("200031", "生成token失败", bundle, responseData);
                            return;
                        }

                        // A provider failure is only logged: the token already produced is still
                        // returned, and the stored sqn keeps its old value.
                        try {
                            ContentValues values = new ContentValues();
                            values.put("id", 0);
                            values.put("sqn", sqn + 1);
                            context.getContentResolver().update(contentUri, values, "id = ?", new String[]{"0"});
                            context.getContentResolver().notifyChange(contentUri, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AuthLog.error("AuthnBusiness", "sqn存储失败", bundle);
                        }

                        bundle.putString("openId", openId);
                        bundle.putString("token", token);
                        bundle.putString("authtype", authType);
                        // AuthInfo.toResult is built twice from the same bundle, once for the
                        // message text from "authTypeDes" and once as the response object.
                        callback.onResult("103000", AuthInfo.toResult(bundle).optString("authTypeDes"), bundle, AuthInfo.toResult(bundle));
                    }
                } else {
                    callback.onResult(resultCode, resultMessage, bundle, responseData);
                }
            }
        });
    }

    /**
     * 短信登录
     */
    public void smsLogin(final Bundle bundle, final AuthCallback callback) {
        // Runs authRequest first, which for authtype "2" hands back the raw server reply, then
        // derives the KS from the account and password here. The bundle must hold "account" and
        // "passwd", and "authtype" must be "2" for that raw reply to come back.
        AuthLog.debug("AuthnBusiness", "短信验证码登录", bundle);
        final String account = bundle.getString("account");
        final String passwd = bundle.getString("passwd");

        authRequest(bundle, new AuthCallback() {
            @Override
            public void onResult(String resultCode, String resultMessage, Bundle bundle1, JSONObject responseData) {
                if ("103000".equals(resultCode)) {
                    AuthLog.debug("AuthnBusiness", "短信验证码登录成功", bundle);
                    // Masks characters 3 to 6 of the account with "****", e.g. "13800001111"
                    // becomes "138****1111"; the account needs at least 7 characters for substring
                    // to succeed.
                    String maskedAccount = account.replace(account.substring(3, 7), "****");
                    String nonce = responseData.optString("nonce");
                    String btid = responseData.optString("BTID");
                    String expiretime = responseData.optString("expiretime");
                    String passid = responseData.optString("passid");
                    bundle.putString("passid", passid);
                    long kslifetime = responseData.optLong("lifetime");
                    long sqn = responseData.optLong("sqn");
                    // Reads back the client nonce that authRequest stored, so the salt matches the
                    // one sent with that request.
                    String cnonce = bundle.getString("mCnonceKek");
                    String openId = responseData.optString("openId");
                    if (openId.isEmpty()) { // 检查是否为空字符串
                        openId = responseData.optString("pcid");
                    }

                    if (TextUtils.isEmpty(bundle.getString("sourceid"))) {
                        AuthLog.error("AuthnBusiness", "sms sourceid null", bundle);
                        callback.onResult("200088", "souceid为空", bundle, responseData);
                        return;
                    }

                    // A server passid that differs from a non-empty stored passid clears the old
                    // KS before the new one is derived.
                    KsStore ksStore = new KsStore(context);
                    String storedPassid = ksStore.get("passid");
                    if (passid != null && !passid.equals(storedPassid) && !storedPassid.equals("")) {
                        new KsStore(context).clear();
                    }

                    AuthLog.error("AuthnBusiness", passid + "|" + nonce + "|" + kslifetime + "|" + btid + "|" + expiretime + "|" + sqn + "|" + "message" + "|smac", bundle);

                    if (!deriveAndVerifyKs(passid, nonce, kslifetime, btid, expiretime, sqn, "message", "smac", cnonce, account, passwd)) {
                        callback.onResult("200035", "协商ks失败", bundle, responseData);
                        AuthLog.error("AuthnBusiness", "smKs 协商失败", bundle);
                        return;
                    }

                    new KsStore(context).markUpdated();
                    // As in authRequest, the response sqn plus one feeds the token and plus two
                    // goes to the provider; the KS is saved with type "2", create type "7", the
                    // masked account as security phone and no simid.
                    sqn++;
                    new KsStore(context).save(openId, passid, "", maskedAccount, openId, "2", btid, bundle.getString("sourceid"), "7", null);

                    String traceId = bundle.getString("traceId");
                    String token = KeyHandlerNative.a(context, openId, bundle.getString("sourceid"), sqn, traceId, "2", "200", bundle1);
                    if (TextUtils.isEmpty(token)) {
                        AuthLog.error("AuthnBusiness", "sms token 为null 失败", bundle);
                        callback.onResult("200031", "生成token失败", bundle, responseData);
                        return;
                    }

                    try {
                        ContentValues values = new ContentValues();
                        values.put("id", 0);
                        values.put("sqn", sqn + 1);
                        context.getContentResolver().update(contentUri, values, "id = ?", new String[]{"0"});
                        context.getContentResolver().notifyChange(contentUri, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AuthLog.error("AuthnBusiness", "sqn存储失败sms", bundle);
                    }

                    // On success the token and openId are added to the server response as well as
                    // the bundles, so callers can read them from either.
                    try {
                        responseData.put("token", token);
                        responseData.put("openId", openId);
                        bundle1.putString("openId", openId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    bundle.putString("token", token);
                }
                // Success and server failures both end here with the original result code; only
                // the early failures above use their own codes.
                callback.onResult(resultCode, resultMessage, bundle1, responseData);
            }
        });
    }

    /**
     * Reissues a token from the cached KS without a server call, using the sqn held in the content
     * provider. Every failure except a missing sourceid also clears the KS, so the next login
     * starts from scratch.
     */
    public synchronized void issueTokenFromCache(Bundle bundle, AuthCallback callback) {
        AuthLog.info("AuthnBusiness", "根据用户手机号签发token》》》》", bundle);
        long sqn = 0;
        try {
            // When several rows come back the last one wins; a null cursor lands in the catch and
            // reports 200090.
            Cursor cursor = context.getContentResolver().query(contentUri, new String[]{"id", "sqn"}, null, null, null);
            while (cursor.moveToNext()) {
                sqn = cursor.getInt(cursor.getColumnIndex("sqn"));
                AuthLog.debug("AuthnBusiness", "sqn = " + sqn, bundle);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            AuthLog.error("AuthnBusiness", "provider sqn null", bundle);
            new KsStore(context).clear();
            callback.onResult("200090", "复用中间件sqn为空", bundle, new JSONObject());
            return;
        }

        // ksexist is set before the checks, so it stays 1 in the bundle even when a check below
        // fails.
        bundle.putInt("ksexist", 1);
        KsStore ksStore = new KsStore(context);
        String sourceId = ksStore.get("sourceid");
        if (TextUtils.isEmpty(sourceId)) {
            AuthLog.error("AuthnBusiness", "sourceid null", bundle);
            callback.onResult("200088", "souceid为空", bundle, new JSONObject());
            return;
        }

        // A stored sqn of 0 or less, including the 0 left when no row was read, is treated as
        // missing.
        if (sqn <= 0) {
            AuthLog.error("AuthnBusiness", "provider sqn null", bundle);
            ksStore.clear();
            callback.onResult("200090", "复用中间件sqn为空", bundle, new JSONObject());
            return;
        }

        bundle.putLong("sqn", sqn);
        // The provider's sqn is used as is, e.g. 7 after the last authRequest; it is copied into
        // the KsStore on success, but the provider itself is not advanced here.
        String token = fetchToken(context, bundle);
        KsStore ksStore2 = new KsStore(context);
        if (!TextUtils.isEmpty(token)) {
            ksStore2.put("sqn", sqn + "");
            String authType = ksStore2.getAll().optString("authtype");
            String openId = ksStore2.getAll().optString("openId");
            String createType = ksStore2.get("createtype");
            String securityPhone = ksStore2.get("securityphone");
            String passId = ksStore2.get("passid");

            bundle.putString("passid", passId);
            bundle.putString("openId", openId);
            bundle.putString("token", token);
            bundle.putString("authtype", authType);
            bundle.putBoolean("isKSLogin", true);
            bundle.putString("createtype", createType);
            bundle.putString("securityphone", securityPhone);

            String simId = ksStore2.get("simid");
            bundle.putString("operatortype", "" + NetworkUtils.getOperator(context));
            // A missing stored simid becomes -1, so the result reports -1 instead of failing the
            // parse.
            bundle.putInt("simid", Integer.parseInt(TextUtils.isEmpty(simId) ? "-1" : simId));

            callback.onResult("103000", AuthInfo.toResult(bundle).optString("authTypeDes"), bundle, AuthInfo.toResult(bundle));
        } else {
            ksStore2.clear();
            callback.onResult("200033", "复用中间件获取token失败", bundle, new JSONObject());
        }
    }

    /**
     * Waits delayMillis on the task's thread, then polls the SIM quick login status once; each
     * 105304 reply schedules another poll 3 s later, so polling goes on until the server returns a
     * different code.
     */
    public class SimLoopTask extends AsyncTasks.Task {
        public AuthCallback callback;
        public long delayMillis;
        public Bundle bundle;

        public SimLoopTask(AuthCallback callback, long delayMillis, Bundle bundle) {
            this.callback = callback;
            this.delayMillis = delayMillis;
            this.bundle = bundle;
        }

        @Override
        public void runTask() {
            SystemClock.sleep(delayMillis);
            serverClient.pollSimQuickLogin(bundle, new AuthServerListener() {
                @Override
                public void onResult(String resultCode, String resultMessage, JSONObject responseData) {
                    AuthLog.error("AuthnBusiness", JsonParser.toJsonString(responseData));
                    if ("103000".equals(resultCode)) {
                        // A successful poll switches the bundle to authtype "5" and replaces the
                        // plain "stid" with its encrypted form before authRequest sends it.
                        bundle.putString("authtype", "5");
                        try {
                            String stid = bundle.getString("stid");
                            byte[] stidBytes = stid.getBytes("UTF-8");
                            String encryptedStid = EncryptUtils.getInstance(context).encrypt(stidBytes);
                            bundle.putString("stid", encryptedStid);
                            authRequest(bundle, callback);
                            // The KS is cleared right after authRequest returns; an exception
                            // anywhere in this block is only printed.
                            new KsStore(context).clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("105304".equals(resultCode)) {
                        AsyncTasks.execute(new SimLoopTask(callback, 3000, bundle));
                    } else {
                        try {
                            String desc = "SIM快捷循环失败" + resultMessage;
                            responseData.putOpt("resultDesc", desc);
                            callback.onResult(resultCode, resultMessage, bundle, responseData);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles the reply to startSimQuickLogin: on success it decrypts the returned stid with the
     * bundle's "aesKey" bytes and starts polling after 5 s, otherwise it reports the failure to
     * the caller's callback with a prefixed resultDesc.
     */
    private class SimLoopCallback implements AuthServerListener {
        SourceIdCallback sourceIdCallback;
        Bundle bundle;

        public SimLoopCallback(SourceIdCallback sourceIdCallback, Bundle bundle) {
            this.sourceIdCallback = sourceIdCallback;
            this.bundle = bundle;
        }

        @Override
        public void onResult(String resultCode, String resultMessage, JSONObject responseData) {
            if ("103000".equals(resultCode)) {
                AuthLog.info("AuthnBusiness", "进行sim循环》》》》");
                byte[] aesKey = bundle.getByteArray("aesKey");
                String stid = AesCipher.decrypt(aesKey, responseData.optString("stid"));
                bundle.putString("stid", stid);
                AsyncTasks.execute(new SimLoopTask(sourceIdCallback.callback, 5000, bundle));
            } else {
                AuthLog.error("AuthnBusiness", JsonParser.toJsonString(responseData));
                String errorDesc = "SIM快捷登录失败" + resultMessage;
                try {
                    responseData.putOpt("resultDesc", errorDesc);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                sourceIdCallback.callback.onResult(resultCode, resultMessage, bundle, responseData);
            }
        }
    }

    /**
     * Second step of simQuickLogin: after queryAppInfo succeeds it saves the sourceid in SpStore
     * and starts the SIM quick login request, handing itself to SimLoopCallback so later steps can
     * reach the caller's callback.
     */
    private class SourceIdCallback implements AuthCallback {
        private final AuthCallback callback;

        public SourceIdCallback(AuthCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(String resultCode, String resultMessage, Bundle bundle, JSONObject responseData) {
            if ("103000".equals(resultCode)) {
                String sourceId = responseData.optString("sourceid");
                SpStore.put(context, "sourceid", sourceId);
                AuthServerClient authServerClient = new AuthServerClient(context);
                AuthServerListener authServerListener = new SimLoopCallback(this, bundle);
                authServerClient.startSimQuickLogin(bundle, authServerListener);
            } else {
                callback.onResult(resultCode, resultMessage, bundle, responseData);
            }
        }
    }

    /**
     * SIM卡快捷登录
     */
    public void simQuickLogin(final String authType, final Bundle bundle, final AuthCallback callback) {
        // The chain runs queryAppInfo, SourceIdCallback, SimLoopCallback, repeated SimLoopTask
        // polls and finally authRequest; the caller's callback receives the first failure or the
        // final result.
        SourceIdCallback sourceIdCallback = new SourceIdCallback(callback);
        queryAppInfo(authType, bundle, sourceIdCallback);
    }

    /**
     * 短信验证码
     */
    public void requestSmsCode(final Bundle bundle, final AuthCallback callback) {
        // Fetches app info as type "2" and, on success, asks the server to send an SMS code; the
        // returned "randomnum" is saved in SpStore.
        AuthLog.debug("AuthnBusiness", "进行短信验证码获取", bundle);
        queryAppInfo("2", bundle, new AuthCallback() {
            @Override
            public void onResult(String resultCode, String resultMessage, Bundle bundle1, JSONObject responseData) {
                if ("103000".equals(resultCode)) {
                    final String sourceId = responseData.optString("sourceid");
                    SpStore.put(context, "sourceid", sourceId);
                    AuthServerClient sendSmsServerClient = new AuthServerClient(context);
                    sendSmsServerClient.sendSmsCode(context, bundle, new AuthServerListener() {
                        @Override
                        public void onResult(String resultCode, String resultMessage, JSONObject responseData) {
                            AuthLog.debug("AuthnBusiness", "验证码获取返回: " + resultCode, bundle);
                            String existingCode = bundle.getString("interfaceCode", "");
                            String newCode = responseData.optString("interfaceCode", "");
                            bundle.putString("interfaceCode", existingCode + newCode + resultCode + ";");
                            // Unlike most listeners here, a missing elapsed value defaults to
                            // "0;", which keeps one entry per call in the joined string.
                            String newElapsed = responseData.optString("interfaceElasped", "0;");
                            String existingElapsed = bundle.getString("interfaceElasped", "");
                            bundle.putString("interfaceElasped", existingElapsed + newElapsed);

                            if ("103000".equals(resultCode)) {
                                AuthLog.debug("AuthnBusiness", "验证码获取成功", bundle);
                                String randomNum = responseData.optString("randomnum");
                                SpStore.put(context, "randomnum", randomNum);
                            } else {
                                AuthLog.error("AuthnBusiness", JsonParser.toJsonString(responseData), bundle);
                                String resultDesc = "";
                                // Two codes get fixed user messages, 103125 and 103901; any other
                                // failure prefixes the server message.
                                if ("103125".equals(resultCode)) {
                                    resultDesc = "请输入正确的手机号码";
                                } else if ("103901".equals(resultCode)) {
                                    resultDesc = "短信验证码下发次数已达上限";
                                } else {
                                    resultDesc = "发送短信验证码失败" + resultMessage;
                                }
                                try {
                                    responseData.putOpt("resultDesc", resultDesc);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            callback.onResult(resultCode, resultMessage, bundle1, responseData);
                        }
                    });
                } else {
                    // Any app info failure is reported as 200093, and the original code survives
                    // only inside responseData.
                    callback.onResult("200093", "短信验证码发送失败请重试", bundle1, responseData);
                }
            }
        });
    }

    /**
     * 认证入口
     */
    public void authenticate(String authType, Bundle bundle, AuthCallback callback) {
        // The field comes from the bundle while the checks below use the authType argument;
        // verifyNonce reads the field later.
        this.authType = bundle.getString("authtype");
        // Closed methods are rejected before the hook check, so a closed method reports 200082
        // even where the detector would return 1.
        if (isMethodClosed(authType)) {
            String errorMsg = "服务器繁忙，请稍后重试";
            callback.onResult("200082", errorMsg, bundle, buildResult("200082", errorMsg));
            return;
        }

        // Only a detector result of exactly 1 stops the flow with 200083; other values continue to
        // routing.
        if (HookDetector.detect(context, bundle) == 1) {
            String errorMsg = "检测到hook风险";
            callback.onResult("200083", errorMsg, bundle, buildResult("200083", errorMsg));
            return;
        }

        routeByAuthType(authType, bundle, callback);
    }

    /**
     * Type "2" must match exactly, while any type containing "3" uses the M004 lists; other types
     * are never closed here. Each check passes when either the SDK version list or the app id list
     * matches.
     */
    public boolean isMethodClosed(String authType) {
        if ("2".equals(authType)) {
            return ConfigStore.getInstance(context).isSdkVersionListed("CLOSE_M002_SDKVERSION_LIST") ||
                    ConfigStore.getInstance(context).isAppIdListed("CLOSE_M002_APPID_LIST");
        } else if (authType.contains("3")) {
            return ConfigStore.getInstance(context).isSdkVersionListed("CLOSE_M004_SDKVERSION_LIST") ||
                    ConfigStore.getInstance(context).isAppIdListed("CLOSE_M004_APPID_LIST");
        }
        return false;
    }

    /**
     * Refreshes the server config on a background task only when the cached copy is no longer
     * valid; a cache time of -1 marks the request as the first one. Only a 103000 reply is saved,
     * so other replies leave the old config in place.
     */
    public void fetchConfig(Bundle bundle) {
        int cacheTime = ConfigStore.getInstance(context).getCacheTime();
        if (!ConfigStore.getInstance(context).isCacheValid()) {
            String isFirstRequest = (cacheTime == -1) ? "1" : "0";
            AsyncTasks.execute(new AsyncTasks.Task(context, bundle) {
                public void runTask() {
                    serverClient.getConfig(bundle, isFirstRequest, new AuthServerListener() {
                        public void onResult(String resultCode, String resultMessage, JSONObject responseData) {
                            AuthLog.debug("AuthnBusiness", "getConfigInfo=" + resultCode, bundle);
                            if ("103000".equals(resultCode)) {
                                AuthLog.debug("AuthnBusiness", "getConfigInfo", bundle);
                                ConfigStore.getInstance(context).save(responseData);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Decides between reusing the cached KS and a fresh login. It compares the cached IMSI with
     * the current one to set "imsiState" (1 kept, 2 changed and cleared, 0 none), tries the reuse
     * branches in order, and otherwise picks the SIM slot and identifier sent with a first login.
     */
    private void prepareSimLogin(Bundle bundle, String authType, AuthCallback callback) {
        KsStore ksStore = new KsStore(context);
        JSONObject ksData = ksStore.getAll();
        String iccid = "";
        boolean imsiExist = false;
        boolean simKeyIsIccid = bundle.getBoolean("keyIsSimKeyICCID", false);
        AuthLog.debug("AuthnBusiness", "getSimImsi", bundle);
        final String imsi = SimUtils.getImsi(simKeyIsIccid);

        // Type "5" skips this check, so imsiExist stays false and SIM quick login never reaches
        // any of the reuse branches below.
        if (ksData != null && !authType.equals("5")) {
            AuthLog.debug("AuthnBusiness", "ks info:" + JsonParser.toJsonString(ksData), bundle);
            String ksImsi = ksData.optString("imsiAll");
            if (ksImsi != null) {
                // A matching IMSI, or a config that does not check IMSI changes, keeps the KS; a
                // changed IMSI is still accepted only when the data SIM cannot be detected and
                // ICCID mode is on.
                if (ksImsi.equals(imsi) || !SimLoginConfig.checkImsiChange) {
                    imsiExist = true;
                    iccid = ksData.optString("imsi");
                    bundle.putString("imsiState", "1");
                } else if (NetworkUtils.canDetectDataSim() || !SimLoginConfig.useIccid) {
                    ksStore.clear();
                    bundle.putString("imsiState", "2");
                } else {
                    imsiExist = true;
                    iccid = ksData.optString("imsi");
                    bundle.putString("imsiState", "1");
                }
            } else {
                ksStore.clear();
                bundle.putString("imsiState", "0");
            }
        } else {
            AuthLog.error("AuthnBusiness", "BBBB");
            bundle.putString("imsiState", "0");
        }

        int loginType = bundle.getInt("loginType", AuthnHelper.LOGIN_TYPE_WAP);
        int simId = SimUtils.getDataSimId(context);
        // The branches below run in order and the first match returns: a cached SMS KS, then the
        // default login type, then a matching data SIM, then SIM quick login, and otherwise a
        // first login.
        String ksAuthType = ksStore.get("authtype");

        // 分支1：复用中间件隐式登录
        if (ksAuthType.equals("2") && imsiExist) {
            AuthLog.info("AuthnBusiness", "SMS-复用中间件隐式登录", bundle);
            issueTokenFromCache(bundle, callback);
            return;
        }

        // 分支2：默认类型隐式登录
        if (loginType == AuthnHelper.LOGIN_TYPE_DEFAULT && imsiExist) {
            AuthLog.info("AuthnBusiness", "LOGIN_TYPE_DEFAULT-复用中间件隐式登录", bundle);
            bundle.putString("operatortype", "" + NetworkUtils.getOperator(context));
            issueTokenFromCache(bundle, callback);
            return;
        }

        // 分支3：处理SIM卡选择逻辑
        int finalSimId = simId >= 0 ? simId : 0;
        AuthLog.error("AuthnBusiness", "SmsUtils.simId=" + finalSimId + "datasimid = " + simId, bundle);
        bundle.putInt("simid", finalSimId);

        String finalIccid = "";
        String secondaryIccid = "";

        if (SimLoginConfig.useIccid) {
            finalIccid = bundle.getString("iccid");
        } else {
            if (SimLoginConfig.useImsi) {
                finalIccid = SimManager.getInstance().getSimInfo().getSim1Imsi();
                secondaryIccid = SimManager.getInstance().getSimInfo().getSim2Imsi();
            } else {
                finalIccid = SimManager.getInstance().getSimInfo().getSim1Iccid();
                secondaryIccid = SimManager.getInstance().getSimInfo().getSim2Iccid();
            }

            // Picks the identifier by slot: for slot 0 the second SIM's value is used only when
            // the first is empty, for any other slot whenever it is non-empty. E.g. slot 1 with an
            // empty second value keeps the first SIM's value.
            if (finalSimId == 0 ? TextUtils.isEmpty(finalIccid) : !TextUtils.isEmpty(secondaryIccid)) {
                finalIccid = secondaryIccid;
            }

            // 既不是IMSI也不是ICCID格式时，改用传入的imsi
            if (!TextUtils.isEmpty(finalIccid) && !finalIccid.startsWith("460") && !finalIccid.startsWith("8986")) {
                finalIccid = bundle.getString("imsi", "");
            }

            // The replacement from the bundle's "imsi" may itself be empty, and then the bundle's
            // "iccid" is the last fallback.
            if (TextUtils.isEmpty(finalIccid)) {
                finalIccid = bundle.getString("iccid");
            }
        }

        // 分支4：默认走流量卡隐式登录
        if (!imsiExist || TextUtils.isEmpty(iccid) || TextUtils.isEmpty(finalIccid) ||
                (!iccid.equals(finalIccid) && !(!NetworkUtils.canDetectDataSim() && SimLoginConfig.useIccid))) {
            // 继续后续流程
        } else {
            // Reuse needs a kept KS, a non-empty stored identifier and a current one that matches
            // it; a mismatch is tolerated only when the data SIM cannot be detected and ICCID mode
            // is on. E.g. differing identifiers on a device that can detect the data SIM fall
            // through to a fresh login.
            AuthLog.info("AuthnBusiness", "默认走流量卡登陆,或者无法获取上网卡-复用中间件隐式登录", bundle);
            issueTokenFromCache(bundle, callback);
            return;
        }

        // 分支5：SIM卡快捷登录
        if (bundle.getInt("loginType", AuthnHelper.LOGIN_TYPE_DEFAULT) == AuthnHelper.LOGIN_TYPE_SIMQUICK) {
            // This read of loginType defaults to LOGIN_TYPE_DEFAULT while the earlier one
            // defaulted to LOGIN_TYPE_WAP; the defaults only matter when the bundle has no
            // loginType.
            AuthLog.debug("AuthnBusiness", "simquick 登录");
            simQuickLogin(authType, bundle, callback);
            return;
        }

        // 其他分支：首次登录流程
        AuthLog.debug("AuthnBusiness", "loginType: " + bundle.getInt("loginType", AuthnHelper.LOGIN_TYPE_DEFAULT));
        // A first login records the chosen identifier under "imsi", which queryPhoneNumber's
        // ImsiChecker and later KS saves read, and derives the operator from that identifier.
        bundle.putString("authtype", authType);
        bundle.putString("authtypeoriginal", authType);
        bundle.putString("imsi", finalIccid);
        bundle.putString("operatortype", "" + SimUtils.getOperator(context, finalIccid));

        AuthLog.error("AuthnBusiness", "imsi不为空，走首次登录流程", bundle);
        queryAppInfo(authType, bundle, callback);
    }

    /**
     * Fetches app information and stores the per-operator switches, private key, capability ids
     * and sourceid. Types "2" and "5" return the reply to the callback, and every other type
     * continues to queryPhoneNumber with the same bundle.
     */
    public void queryAppInfo(final String authType, final Bundle bundle, final AuthCallback callback) {
        AuthLog.info("AuthnBusiness", "进行获取应用信息查询》》》》", bundle);
        int networkType = NetworkUtils.getNetworkType(context);
        ImsiChecker checker = new ImsiChecker(context);
        bundle.putInt("networktype", networkType);

        // Type "3" is checked up front with the same rule as queryPhoneNumber, so an unsupported
        // network fails before the app info request is sent.
        if ("3".equals(authType)) {
            if (SdkSwitches.getAuthTypes().contains("3") &&
                    (networkType == 1 || networkType == 3) &&
                    checker.checkImsi(bundle.getString("imsi", ""))) {
                bundle.putString("authtype", "3");
            } else {
                String errorMsg;
                int carrierOperator = NetworkUtils.getOperator(context);
                if (carrierOperator == 1 && networkType == 2) {
                    errorMsg = "当前网络非移动4G网络，请开启移动4G网络后重试";
                } else {
                    errorMsg = "不支持的认证方式";
                }
                callback.onResult("200008", errorMsg, bundle, buildResult("200008", errorMsg));
                return;
            }
        }

        String imei = SimUtils.getInstance(context).getImei();
        // The key id joins the IMEI and the unique id with no separator; the app signature is sent
        // as a digest, not in raw form.
        String keyId = SimUtils.getInstance(context).getImei() + UniqueIdUtils.getUniqueId();
        String packageName = context.getPackageName();
        String appSignature = HashUtils.digest(AppSignatureUtils.getSignature(context, packageName));

        bundle.putString("imei", imei);
        bundle.putString("keyid", keyId);
        bundle.putString("apppackage", packageName);
        bundle.putString("appsign", appSignature);

        serverClient.queryAppInfo(bundle, new AuthServerListener() {
            @Override
            public void onResult(String resultCode, String resultMessage, JSONObject responseData) {
                String existingCode = bundle.getString("interfaceCode", "");
                String newCode = responseData.optString("interfaceCode", "");
                bundle.putString("interfaceCode", existingCode + newCode + resultCode + ";");

                String newElapsed = responseData.optString("interfaceElasped", "");
                String existingElapsed = bundle.getString("interfaceElasped", "");
                bundle.putString("interfaceElasped", existingElapsed + newElapsed);

                AuthLog.debug("AuthnBusiness", existingElapsed + "---" + newElapsed, bundle);

                if ("103000".equals(resultCode)) {
                    try {
                        // Each operator block is optional and an absent one leaves the previous
                        // switch values; a parse failure in one block is printed and skips the
                        // blocks after it, but the flow continues.
                        if (responseData.has("CTCC")) {
                            JSONObject ctccData = JsonParser.parse(responseData.getString("CTCC"));
                            SdkSwitches.ctccWap = "1".equals(ctccData.optString("wap"));
                            SdkSwitches.ctccSms = "1".equals(ctccData.optString("sms"));
                            SdkSwitches.ctccUpSms = "1".equals(ctccData.optString("upSms"));
                        }
                        if (responseData.has("CMCC")) {
                            JSONObject cmccData = JsonParser.parse(responseData.getString("CMCC"));
                            SdkSwitches.cmccWap = "1".equals(cmccData.optString("wap"));
                            SdkSwitches.cmccSms = "1".equals(cmccData.optString("sms"));
                            SdkSwitches.cmccUpSms = "1".equals(cmccData.optString("upSms"));
                        }
                        if (responseData.has("CUCC")) {
                            JSONObject cuccData = JsonParser.parse(responseData.getString("CUCC"));
                            SdkSwitches.cuccWap = "1".equals(cuccData.optString("wap"));
                            SdkSwitches.cuccSms = "1".equals(cuccData.optString("sms"));
                            SdkSwitches.cuccUpSms = "1".equals(cuccData.optString("upSms"));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Capability ids default to "acd" when the reply omits them.
                    String capaids = responseData.optString("capaids", "acd"); // 默认值为 "acd"
                    String privateKey = responseData.optString("privateKey");
                    String sourceId = responseData.optString("sourceid");

                    // An empty sourceid fails with 200088 before anything is stored, so the bundle
                    // keeps no private key from this reply.
                    if (TextUtils.isEmpty(sourceId)) {
                        AuthLog.error("AuthnBusiness", "sourceid null", bundle);
                        callback.onResult("200088", "souceid为空", bundle, responseData);
                        return;
                    }

                    bundle.putString("privateKey", privateKey);
                    bundle.putString("capaids", capaids);
                    bundle.putString("sourceid", sourceId);

                    SpStore.put(context, "allcapaids", capaids);
                    SpStore.put(context, "validated", true);

                    if (!authType.equals("2") && !authType.equals("5")) {
                        queryPhoneNumber(bundle, authType, callback);
                    } else {
                        callback.onResult(resultCode, resultMessage, bundle, responseData);
                    }
                } else {
                    // On failure a type containing "3" is still recorded in the bundle when the
                    // switches allow it, so the failure is reported with authtype "3".
                    String authTypes = SdkSwitches.getAuthTypes();
                    if (authTypes.contains("3") && authType.contains("3")) {
                        bundle.putString("authtype", "3");
                    }
                    callback.onResult(resultCode, resultMessage, bundle, responseData);
                }
            }
        });
    }

    /**
     * Used by smsLogin: builds the key-encryption value as a digest of the account, a fixed infix
     * and the password, then returns the boolean from KeyHandlerNative.b. An empty nonce returns
     * false without any native call.
     */
    private boolean deriveAndVerifyKs(String ksTid, String nonce, long kslifetime,
                                      String btid, String expiretime, long sqn, String signature, String mac, String salt, String account, String password) {
        if (TextUtils.isEmpty(nonce)) {
            AuthLog.info("AuthnBusiness", "nonce is null");
            return false;
        } else {
            KeyHandlerNative.a(context);
            String kek = HashUtils.digest(account + ":idmp.carrier.example:" + password);
            AuthLog.info("AuthnBusiness", "result : nonce=" + nonce + ",btid=" + btid + ",mac=" + mac + ",kslifetime=" + kslifetime);
            return KeyHandlerNative.b(context, ksTid, kek, nonce, salt, kslifetime, btid, sqn, signature, mac);
        }
    }

    /**
     * Used by authRequest: calls KeyHandlerNative.c when the authType field is "5" and
     * KeyHandlerNative.b otherwise, passing the client nonce as the salt; an empty nonce returns
     * false.
     */
    private boolean verifyNonce(String ksTid, String nonce, long kslifetime,
                                String btid, String expiretime, long sqn, String signature, String mac, String salt) {
        if (TextUtils.isEmpty(nonce)) {
            AuthLog.info("AuthnBusiness", "nonce is null");
            return false;
        } else {
            KeyHandlerNative.a(context);
            AuthLog.info("AuthnBusiness", "result : nonce=" + nonce + ",btid=" + btid + ",mac=" + mac + ",kslifetime=" + kslifetime);
            if ("5".equals(authType)) {
                AuthLog.error("AuthnBusiness", "SIMQUICK_KS");
                return KeyHandlerNative.c(context, ksTid, nonce, salt, kslifetime, btid, sqn, signature, mac);
            } else {
                return KeyHandlerNative.b(context, ksTid, nonce, salt, kslifetime, btid, sqn, signature, mac);
            }
        }
    }

    /**
     * Used by updateKs to choose the native call by KS type: "3" and "4" pass no key value, "2"
     * digests the phoneNumber field that updateKs set just before, "1" digests the response's
     * username, and any other type returns false.
     */
    private boolean updateKsByAuthType(String ksTid, String nonce, long kslifetime,
                                       String btid, String expiretime, long sqn, String signature, String mac, String ksAuthType, String salt, String username) {
        if (TextUtils.isEmpty(nonce)) {
            AuthLog.info("AuthnBusiness", "nonce is null");
            return false;
        } else {
            KeyHandlerNative.a(context);
            AuthLog.info("AuthnBusiness", "UPDATE KS : AUTHTYPE=" + ksAuthType + ", nonce=" + nonce + ",btid=" + btid + ",mac=" + mac + ",kslifetime=" + kslifetime);
            if ("3".equals(ksAuthType)) {
                return KeyHandlerNative.b(context, ksTid, nonce, salt, kslifetime, btid, sqn, signature, mac);
            } else if ("4".equals(ksAuthType)) {
                return KeyHandlerNative.a(context, ksTid, nonce, salt, kslifetime, btid, sqn, signature, mac);
            } else if ("2".equals(ksAuthType)) {
                String kek = HashUtils.digest(phoneNumber + ":idmp.carrier.example:");
                return KeyHandlerNative.b(context, ksTid, kek, nonce, salt, kslifetime, btid, sqn, signature, mac);
            } else if ("1".equals(ksAuthType)) {
                String kek = HashUtils.digest(username + ":idmp.carrier.example:");
                return KeyHandlerNative.a(context, ksTid, kek, nonce, salt, kslifetime, btid, sqn, signature, mac);
            } else {
                return false;
            }
        }
    }

    /**
     * Reads sourceid from KsStore and traceId and sqn from the bundle; a missing sqn reads as 0
     * from Bundle.getLong, so only an explicit -1 blocks the call. The username comes from the
     * bundle's "phonenumber" and may be null.
     */
    private String fetchToken(Context context, Bundle bundle) {
        String username = bundle.getString("phonenumber");
        KsStore ksStore = new KsStore(context);
        String sourceId = ksStore.get("sourceid");
        String traceId = bundle.getString("traceId");
        long sqn = bundle.getLong("sqn");
        long updateTime = ksStore.getUpdateTime();
        AuthLog.info("AuthnBusiness", "last update ks time: " + updateTime, bundle);
        AuthLog.info("AuthnBusiness", "getToken for username: " + username, bundle);
        if (!TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(traceId) && -1 != sqn) {
            return KeyHandlerNative.a(context, username, sourceId, sqn, traceId, "1", "200", bundle);
        }
        return null;
    }

    /**
     * Static bridge used from the anonymous listener in authRequest; it only forwards to
     * fetchToken.
     */
    private static String fetchTokenFor(AuthnBusiness authnBusiness, Context context, Bundle bundle) {
        return authnBusiness.fetchToken(context, bundle);
    }

    /**
     * Downloads the update package into a freshly emptied "cmic_update_sdk" folder, checks its
     * hash, unzips it and records the version and folder in the "updateconfig" preferences. A step
     * that fails before the download returns without touching the check flag.
     */
    private void downloadUpdate(Bundle bundle) {
        File updateDir = new File(context.getFilesDir(), "cmic_update_sdk");
        // 清理已有目录，不存在则创建
        if (updateDir.exists()) {
            if (!FileUtils.clearDirectory(updateDir.getAbsolutePath())) {
                return;
            }
        } else if (!updateDir.mkdirs()) {
            return;
        }

        // 获取更新版本号
        final String version = bundle.getString("new_version");
        if (TextUtils.isEmpty(version)) {
            AuthLog.error("AuthnBusiness", "服务器返回的version为空", bundle);
            return;
        }

        // 确保文件以 .zip 结尾
        String fileName = version.endsWith("zip") ? version : version + ".zip";
        final File upFile = new File(updateDir, fileName);
        // Rejects names that resolve outside the update folder, e.g. a version of "../x" whose
        // canonical path leaves it.
        if (!isInsideDir(updateDir, upFile)) {
            AuthLog.error("AuthnBusiness", "服务器返回的version无效", bundle);
            return;
        }

        AuthLog.debug("AuthnBusiness", "start download", bundle);

        serverClient.download(bundle, upFile.getAbsolutePath(), new DownloadTask.Listener() {
            @Override
            public void onSuccess() {
                AuthLog.error("download", "sucess", bundle);
                // 校验文件哈希
                String remoteHash = bundle.getString("new_hash");
                // Only a matching hash followed by a successful unzip sets the success flag and
                // the cache entries; either failure clears the flag and empties the folder.
                if (FileUtils.checkHash(upFile, remoteHash)) {
                    // 解压ZIP文件
                    if (FileUtils.unzip(upFile.getAbsolutePath(), updateDir.getAbsolutePath())) {
                        SpStore.put(context, "updateconfig", "key_has_checked_sucess", true);
                        SpStore.put(context, "updateconfig", "cache_update_version_number", version);
                        SpStore.put(context, "updateconfig", "cache_update_dir_path", updateDir.getAbsolutePath());
                        AuthLog.verbose("下载完成", "下载sdk并完成校验", bundle);
                        return;
                    } else {
                        AuthLog.error("download", "unzip failed", bundle);
                    }
                } else {
                    AuthLog.error("download", "hash check failed", bundle);
                }
                // 校验或解压失败，标记失败并清理目录
                SpStore.put(context, "updateconfig", "key_has_checked_sucess", false);
                FileUtils.clearDirectory(updateDir.getAbsolutePath());
            }

            // 监听失败
            @Override
            public void onFailure(Exception e) {
                AuthLog.error("AuthnBusiness", e.getMessage(), bundle);
                // A failed download clears the success flag and leaves the folder untouched.
                SpStore.put(context, "updateconfig", "key_has_checked_sucess", false);
            }
        });
    }

    /**
     * Asks the server for an update: 103000 with a non-empty "new_url" copies the upgrade fields
     * into the bundle and starts downloadUpdate, and 103920 marks the check as successful without
     * downloading. Other codes change nothing.
     */
    public void queryUpdate(Bundle bundle) {
        serverClient.checkUpdate(bundle, new AuthServerListener() {
            @Override
            public void onResult(String resultCode, String resultMessage, JSONObject responseData) {
                if ("103000".equals(resultCode)) {
                    String upgradeInfo = responseData.optString("upgrade_info");
                    try {
                        JSONObject upgradeData = JsonParser.parse(upgradeInfo);
                        String newVersion = upgradeData.optString("new_version");
                        String newUrl = upgradeData.optString("new_url");
                        String newHash = upgradeData.optString("new_hash");
                        String fileDir = upgradeData.optString("filedir");

                        AuthLog.verbose("new_url", newUrl, bundle);
                        if (!TextUtils.isEmpty(newUrl)) {
                            bundle.putString("new_version", newVersion);
                            bundle.putString("new_url", newUrl);
                            bundle.putString("new_hash", newHash);
                            bundle.putString("filedir", fileDir);
                            downloadUpdate(AuthnBusiness.this, bundle);
                        }
                    } catch (JSONException e) {
                        SpStore.put(context, "updateconfig", "key_has_checked_sucess", false);
                    }
                }

                if ("103920".equals(resultCode)) {
                    SpStore.put(context, "updateconfig", "key_has_checked_sucess", true);
                }
            }
        });
    }

    private static void downloadUpdate(AuthnBusiness authnBusiness, Bundle bundle) {
        authnBusiness.downloadUpdate(bundle);
    }

    /**
     * Appending the separator keeps a sibling such as "cmic_update_sdk2" from matching by prefix,
     * and any canonicalisation error counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Splits the flow by type: "2" checks the carrier block list, then requests an SMS code; other
     * types check the closed-network list, drop a cached SMS KS for "preGetMobileV2" requests,
     * refresh an expired non-SMS KS through updateKs, and then enter prepareSimLogin.
     */
    private void routeByAuthType(final String authType, final Bundle bundle, final AuthCallback callback) {
        AuthLog.debug("AuthnBusiness", "进行中间件查询》》》》", bundle);
        if ("2".equals(authType)) {
            if (isCarrierBlocked()) {
                String errorMsg = "非移动运营";
                callback.onResult("200010", errorMsg, bundle, buildResult("200010", errorMsg));
                return;
            }
            requestSmsCode(bundle, callback);
        } else {
            if (isCarrierNetClosed()) {
                String errorMsg = "服务器繁忙，请稍后重试";
                callback.onResult("200082", errorMsg, bundle, buildResult("200082", errorMsg));
                return;
            }

            final KsStore ksStore = new KsStore(context);
            // A missing requestType counts as "preGetMobileV2", so by default a cached type "2" KS
            // is dropped before any reuse.
            String requestType = bundle.getString("requestType", "preGetMobileV2");
            if ("preGetMobileV2".equals(requestType) && ksStore.get("authtype").equals("2")) {
                ksStore.clear();
            }

            // An expired SMS KS is simply cleared; an expired KS of another type is refreshed
            // first, and prepareSimLogin then runs from the updateKs callback instead of below.
            if (KsStore.isExpired(ksStore.getUpdateTime() + "")) {
                if (ksStore.get("authtype").equals("2")) {
                    ksStore.clear();
                } else {
                    // 缓存过期且非短信类型，调用 updateKs
                    updateKs(bundle, new AuthCallback() {
                        @Override
                        public void onResult(String resultCode, String resultMessage, Bundle bundle1, JSONObject responseData) {
                            // Codes 103000 and 103200 keep the KS, any other result clears it, and
                            // login continues in both cases.
                            if (!"103200".equals(resultCode) && !"103000".equals(resultCode)) {
                                AuthLog.debug("AuthnBusiness", "更新失败，清除ks", bundle);
                                ksStore.clear();
                            }
                            AuthLog.debug("AuthnBusiness", "更新成功，复用中间件", bundle);
                            startLoginFlow(AuthnBusiness.this, bundle, authType, callback);
                        }
                    });
                    return;
                }
            }
            prepareSimLogin(bundle, authType, callback);
        }
    }

    private static void startLoginFlow(AuthnBusiness authnBusiness, Bundle bundle, String authType, AuthCallback callback) {
        authnBusiness.prepareSimLogin(bundle, authType, callback);
    }

    /**
     * Asks the server to refresh the cached KS, sending its BTID, sqn, sourceid and type plus an
     * encrypted random client nonce. On 103000 it derives the new KS, saves it with the type taken
     * from the nonce key and writes sqn plus one to the provider; 103200 means no update is
     * needed.
     */
    private void updateKs(final Bundle bundle, final AuthCallback callback) {
        AuthLog.debug("AuthnBusiness", "进行更新ks", bundle);
        final KsStore ksStore = new KsStore(context);
        String ksBtid = ksStore.get("btid");
        // The plain digest stays local and is passed as the salt to updateKsByAuthType; only its
        // encrypted form goes into the bundle.
        String cnonceHash = HashUtils.digest(UUID.randomUUID().toString());
        String sqn = ksStore.get("sqn");
        String authType = ksStore.get("authtype");
        String sourceId = ksStore.get("sourceid");
        bundle.putString("btid", ksBtid);
        bundle.putString("sqn", sqn);
        bundle.putString("enccnonce", EncryptUtils.getInstance(context).encrypt(cnonceHash));
        bundle.putString("sourceid", sourceId);
        bundle.putString("ksauthtype", authType);

        this.serverClient.updateKs(bundle, new AuthServerListener() {
            @Override
            public void onResult(String resultCode, String resultMessage, JSONObject responseData) {
                AuthLog.debug("AuthnBusiness", "更新ks返回：" + resultCode, bundle);
                String existingCode = bundle.getString("interfaceCode", "");
                String newCode = responseData.optString("interfaceCode", "");
                bundle.putString("interfaceCode", existingCode + newCode + resultCode + ";");

                String newElapsed = responseData.optString("interfaceElasped", "0;");
                String existingElapsed = bundle.getString("interfaceElasped", "");
                bundle.putString("interfaceElasped", existingElapsed + newElapsed);

                if ("103000".equals(resultCode)) {
                    AuthLog.debug("AuthnBusiness", "updateNewKs成功", bundle);
                    String nonce = null;
                    String nonceKey = null;
                    try {
                        // Scans every key containing "Nonce"; if several match, the last one
                        // visited wins.
                        Iterator<String> keys = responseData.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (key.contains("Nonce")) {
                                nonceKey = key;
                                nonce = responseData.getString(key);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callback.onResult("200016", "更新KS失败", bundle, responseData);
                        return;
                    }

                    String authTypeId = "3";
                    try {
                        // nonce字段名的前缀决定认证类型
                        String[] keyParts;
                        String keyPrefix;
                        // The first space-separated word of the nonce key names the KS type, e.g.
                        // "HS ..." gives "4", "WP ..." "3", "UP ..." "1" and "DUP ..." "2". An
                        // unknown word passes through unchanged and then fails in
                        // updateKsByAuthType, and no nonce key gives "3".
                        if (nonceKey != null && (keyParts = nonceKey.split(" ")).length > 0) {
                            keyPrefix = keyParts[0];
                        } else {
                            keyPrefix = "3";
                        }
                        if (keyPrefix == null || keyPrefix.equals("")) {
                            authTypeId = keyPrefix;
                        } else if (keyPrefix.equals("WP")) {
                            authTypeId = "3";
                        } else if (keyPrefix.equals("HS")) {
                            authTypeId = "4";
                        } else if (keyPrefix.equals("UP")) {
                            authTypeId = "1";
                        } else if (keyPrefix.equals("DUP")) {
                            authTypeId = "2";
                        } else {
                            authTypeId = keyPrefix;
                        }

                        String btid = responseData.optString("BTID");
                        long kslifetime = responseData.optLong("lifetime");
                        String expiretime = responseData.optString("expiretime");
                        long sqn = responseData.optLong("sqn");
                        String username = responseData.optString("username");
                        String passid = responseData.optString("passid");
                        // Stored in the field because updateKsByAuthType reads it for type "2"
                        // instead of taking it as an argument.
                        phoneNumber = responseData.optString("msisdn");
                        AuthLog.error("AuthnBusiness", passid + "--" + nonce + "--" + kslifetime + "--" + btid + "--" + expiretime + "--" + sqn + "--" + nonceKey + "--" + "mac" + "--" +
                                authTypeId + "--" + username, bundle);
                        if (!updateKsByAuthType(passid, nonce, kslifetime, btid, expiretime, sqn, nonceKey, "mac", authTypeId, cnonceHash, username)) {
                            callback.onResult("200016", "更新KS失败", bundle, responseData);
                            return;
                        }

                        KsStore newKsStore = new KsStore(context);
                        newKsStore.markUpdated();
                        // The refreshed record keeps the stored openId, security phone and create
                        // type, but takes imsi, sourceid and simid from the bundle; sourceid was
                        // copied there from the store above.
                        String openId = newKsStore.get("openId");
                        String securityPhone = newKsStore.get("securityphone");
                        String createtype = newKsStore.get("createtype");
                        newKsStore.save(openId, passid, bundle.getString("imsi"), securityPhone, openId, authTypeId, btid, bundle.getString("sourceid"), createtype, "" + bundle.getInt("simid"));
                        ContentValues values = new ContentValues();
                        values.put("id", 0);
                        // Unlike authRequest, the response sqn is not raised before use, e.g. a
                        // reply sqn of 9 stores 10 in the provider.
                        values.put("sqn", sqn + 1);
                        context.getContentResolver().update(contentUri, values, "id = ?", new String[]{"0"});
                        context.getContentResolver().notifyChange(contentUri, null);
                        callback.onResult("103000", "更新成功", bundle, responseData);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callback.onResult("200016", "更新KS失败", bundle, responseData);
                    }
                } else if ("103200".equals(resultCode)) {
                    callback.onResult("103200", "无需更新", bundle, responseData);
                } else {
                    callback.onResult(resultCode + "", "更新失败", bundle, responseData);
                }
            }
        });
    }

    /**
     * Builds the small resultCode and desc object used for failures decided on the device; a put
     * error is printed and the partly filled object is still returned.
     */
    private JSONObject buildResult(String resultCode, String desc) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            result.put("desc", desc);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }
}
