package com.cmic.sso.sdk.hycore.authcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmic.sso.sdk.network.client.AuthServerClient;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's native key code, which can't be had. The negotiation and renewal routines
 * (a, b, c with a nonce) keep the key set (KS) that the server handed out, its passid, btid and
 * lifetime, in preferences of their own when nonce and btid are there; they check no MAC and derive
 * no key. The token routine asks the operator stand-in (operator/token) for a token for the kept btid,
 * which the service maps to the number it signed in. c() drops the kept KS.
 */
public class KeyHandlerNative {
    private static volatile Context appContext;

    public static void a(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void c() {
        prefs(appContext).edit().clear().apply();
    }

    public static boolean a(Context context, String ksTid, String nonce, String salt, long lifetime, String btid,
                            long sqn, String signature, String mac) {
        return keep(context, ksTid, nonce, btid, lifetime);
    }

    public static boolean a(Context context, String ksTid, String kek, String nonce, String salt, long lifetime,
                            String btid, long sqn, String signature, String mac) {
        return keep(context, ksTid, nonce, btid, lifetime);
    }

    public static boolean b(Context context, String ksTid, String nonce, String salt, long lifetime, String btid,
                            long sqn, String signature, String mac) {
        return keep(context, ksTid, nonce, btid, lifetime);
    }

    public static boolean b(Context context, String ksTid, String kek, String nonce, String salt, long lifetime,
                            String btid, long sqn, String signature, String mac) {
        return keep(context, ksTid, nonce, btid, lifetime);
    }

    public static boolean c(Context context, String ksTid, String nonce, String salt, long lifetime, String btid,
                            long sqn, String signature, String mac) {
        return keep(context, ksTid, nonce, btid, lifetime);
    }

    /** A token for the kept KS, null without one or when the service refuses. */
    public static String a(Context context, String username, String sourceId, long sqn, String traceId, String type,
                           String version, Bundle bundle) {
        String btid = prefs(context).getString("btid", "");
        if (btid.isEmpty()) {
            return null;
        }
        try {
            JSONObject answer = AuthServerClient.getInstance(context).post("operator/token", new JSONObject()
                    .put("btid", btid).put("sourceid", sourceId).put("sqn", sqn).put("traceid", traceId).put("type", type));
            return "103000".equals(answer.optString("resultCode")) ? answer.optString("token", null) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean keep(Context context, String ksTid, String nonce, String btid, long lifetime) {
        if (TextUtils.isEmpty(nonce) || TextUtils.isEmpty(btid)) {
            return false;
        }
        prefs(context).edit().putString("passid", ksTid).putString("btid", btid).putLong("lifetime", lifetime).apply();
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cmic_native_ks", Context.MODE_PRIVATE);
    }
}
