package com.huawei.hms.aaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for Huawei HMS Core's instance id (HMS Core is not on this machine). getToken makes a
 * token from the app's package, the device, the app id and the scope, and refuses an empty app id.
 */
public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context.getApplicationContext());
    }

    public String getToken(String appId, String scope) {
        if (TextUtils.isEmpty(appId)) {
            // An empty appId throws IllegalArgumentException here, unlike HMS, whose getToken
            // throws its checked ApiException.
            throw new IllegalArgumentException("appId is empty");
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Here the token is worked out locally and is the same on every call for the same inputs,
        // while HMS Core has its token issued by Huawei's server.
        return UUID.nameUUIDFromBytes(("huawei/" + context.getPackageName() + "/" + device + "/" + appId + "/" + scope).getBytes()).toString();
    }
}
