/*
 * Every read reparses the JSON saved in SpStore. That lets getInstance hand out a new, stateless
 * object on each call, and a save shows up in all of them at once.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.SdkGlobals;
import com.cmic.sso.sdk.auth.AuthnHelper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The config that the auth server sends (getConfig), kept in SpStore with the time it came. It holds
 * "cacheTime" (seconds it stays valid), "CLOSE_LOG" ("1" stops the login logs), comma lists of
 * operators ("CM", "CU", "CT") whose sign-in is closed ("CLOSE_NET_OPERATOR_LIST") or whose SMS
 * codes are refused ("CLOSE_SMS_OPERATOR_LIST"), and the CLOSE_M00x lists of SDK versions and appids.
 */
public class ConfigStore {
    private final Context context;

    private ConfigStore(Context context) {
        this.context = context;
    }

    public static ConfigStore getInstance(Context context) {
        return new ConfigStore(context);
    }

    public void save(JSONObject config) {
        SpStore.put(context, "config", config.toString());
        // Saved in milliseconds; isCacheValid measures the config's age from this time.
        SpStore.put(context, "config_time", System.currentTimeMillis());
    }

    /** Seconds the stored config stays valid, -1 when none was ever stored. */
    public int getCacheTime() {
        // A stored config without "cacheTime" gives 0, which isCacheValid treats as already
        // expired.
        return TextUtils.isEmpty(SpStore.getString(context, "config", "")) ? -1 : config().optInt("cacheTime");
    }

    public boolean isCacheValid() {
        int cacheTime = getCacheTime();
        // Valid while the age in ms is below cacheTime seconds. For example, cacheTime 3600 saved
        // 10 minutes ago gives 600000 < 3600000, so it is valid; -1 is never valid. The 1000L
        // keeps the multiplication in long, so a large cacheTime cannot overflow int.
        return cacheTime >= 0 && System.currentTimeMillis() - SpStore.getLong(context, "config_time", 0L) < cacheTime * 1000L;
    }

    public boolean isLogDisabled() {
        return "1".equals(config().optString("CLOSE_LOG"));
    }

    public boolean isNetClosed(String operator) {
        return listed("CLOSE_NET_OPERATOR_LIST", operator);
    }

    public boolean isOperatorBlocked(String operator) {
        return listed("CLOSE_SMS_OPERATOR_LIST", operator);
    }

    public boolean isSdkVersionListed(String key) {
        return listed(key, AuthnHelper.SDK_VERSION);
    }

    public boolean isAppIdListed(String key) {
        return listed(key, SdkGlobals.appId);
    }

    private boolean listed(String key, String value) {
        // Matches whole comma-separated parts exactly: "CM,CU" contains "CU" but not " CU" or "C".
        // A null value, such as appId before init, never matches.
        return Arrays.asList(config().optString(key).split(",")).contains(value);
    }

    private JSONObject config() {
        try {
            // A missing config reads as {}, and an unparsable one becomes an empty object, so
            // every getter falls back to its default instead of failing.
            return new JSONObject(SpStore.getString(context, "config", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
