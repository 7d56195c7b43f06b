package com.cmic.sso.sdk.network.client;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.utils.DownloadTask;
import com.cmic.sso.sdk.utils.EncryptUtils;
import com.eltedex.andconnection.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's client of the operator's sign-in service (auth server and cellular number
 * gateway), which can't be had. Each call posts the request's fields as JSON to the operator stand-in
 * (stubs/backend/OperatorService) under the base address, the string resource operator_base_url or
 * {@link #baseUrl} when set, and hands its {resultCode, desc, ...} answer to the listener on the
 * calling thread, with the path and time taken as interfaceType and interfaceElasped. A call that gets
 * no answer fails closed with 200050. The SIM's own number (line 1) stands in for what the real gateway
 * learns from the data connection. The SDK self-update is not offered: checkUpdate and download fail.
 */
public class AuthServerClient {
    /** Base address of the operator service; the resource operator_base_url when null. */
    public static volatile String baseUrl;
    private final Context context;

    public AuthServerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AuthServerClient getInstance(Context context) {
        return new AuthServerClient(context);
    }

    public void queryAppInfo(Bundle bundle, AuthServerListener listener) {
        call("operator/appInfo", fields(bundle, "appid", "appkey", "apppackage", "appsign", "keyid", "authtype"), listener);
    }

    public void getPhoneNumber(Context context, Bundle bundle, AuthServerListener listener) {
        JSONObject body = fields(bundle, "appid", "sourceid", "imsi", "networktype");
        String number;
        try {
            number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        call("operator/phone", with(body, "msisdn", number), listener);
    }

    public void authRequest(Bundle bundle, AuthServerListener listener) {
        JSONObject body = fields(bundle, "appid", "sourceid", "authtype", "phonescrip", "account", "passwd", "stid");
        String cnonce = bundle.getString("mCnonceKek");
        call("operator/auth", with(body, "cnonce", cnonce == null ? null : EncryptUtils.getInstance(context).encrypt(cnonce)), listener);
    }

    public void sendSmsCode(Context context, Bundle bundle, AuthServerListener listener) {
        call("operator/sms", fields(bundle, "appid", "sourceid", "phonenumber"), listener);
    }

    /** Makes the AES key ("aesKey" in the Bundle) that the service encrypts its stid with. */
    public void startSimQuickLogin(Bundle bundle, AuthServerListener listener) {
        byte[] aesKey = new byte[16];
        new SecureRandom().nextBytes(aesKey);
        bundle.putByteArray("aesKey", aesKey);
        JSONObject body = fields(bundle, "appid", "sourceid", "account");
        call("operator/simQuick", with(body, "aeskey", EncryptUtils.getInstance(context).encrypt(aesKey)), listener);
    }

    public void pollSimQuickLogin(Bundle bundle, AuthServerListener listener) {
        call("operator/simPoll", fields(bundle, "appid", "stid"), listener);
    }

    public void getConfig(Bundle bundle, String isFirstRequest, AuthServerListener listener) {
        call("operator/config", with(fields(bundle, "appid"), "first", isFirstRequest), listener);
    }

    public void updateKs(Bundle bundle, AuthServerListener listener) {
        call("operator/updateKs", fields(bundle, "appid", "btid", "sqn", "enccnonce", "sourceid", "ksauthtype"), listener);
    }

    public void checkUpdate(Bundle bundle, AuthServerListener listener) {
        listener.onResult("200050", "no SDK update service here", new JSONObject());
    }

    public void download(Bundle bundle, String path, DownloadTask.Listener listener) {
        listener.onFailure(new IOException("no SDK update download here"));
    }

    /** Posts body to the operator service's path and returns its JSON answer. */
    public JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        String base = baseUrl != null ? baseUrl : context.getString(R.string.operator_base_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return new JSONObject(answer.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private void call(String path, JSONObject body, AuthServerListener listener) {
        long start = System.currentTimeMillis();
        JSONObject answer;
        try {
            answer = post(path, body);
        } catch (IOException | JSONException e) {
            answer = with(new JSONObject(), "resultCode", "200050");
            with(answer, "desc", "请求服务失败: " + e);
        }
        with(answer, "interfaceType", path + ";");
        with(answer, "interfaceElasped", (System.currentTimeMillis() - start) + ";");
        listener.onResult(answer.optString("resultCode"), answer.optString("desc"), answer);
    }

    private static JSONObject fields(Bundle bundle, String... keys) {
        JSONObject body = new JSONObject();
        for (String key : keys) {
            with(body, key, bundle.get(key));
        }
        return body;
    }

    private static JSONObject with(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
