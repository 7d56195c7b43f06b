/*
 * Turns a request's Bundle into the JSON of a successful sign-in and adds a readable label for the
 * sign-in type.
 */
package com.cmic.sso.sdk.auth;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of a successful sign-in, taken from the request's Bundle: token, openId, authType and a
 * description of the way the number was proven (authTypeDes).
 */
public class AuthInfo {

    public static JSONObject toResult(Bundle bundle) {
        JSONObject result = new JSONObject();
        // The "" default sends a missing authtype to the "其他" label. token and openId have no
        // default, so a missing one is null, and put then leaves its key out.
        String authType = bundle.getString("authtype", "");
        try {
            result.put("token", bundle.getString("token"));
            result.put("openId", bundle.getString("openId"));
            result.put("authType", authType);
            result.put("authTypeDes", describe(authType, bundle.getBoolean("isKSLogin")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String describe(String authType, boolean fromCache) {
        String des;
        switch (authType) {
            case "2":
                des = "短信验证码";
                break;
            case "3":
                des = "网关鉴权";
                break;
            case "5":
                des = "SIM快捷认证";
                break;
            default:
                des = "其他";
                break;
        }
        // isKSLogin marks a sign-in made from the cached KS. For example, type "3" from the cache
        // gives "网关鉴权(中间件)".
        return fromCache ? des + "(中间件)" : des;
    }
}
