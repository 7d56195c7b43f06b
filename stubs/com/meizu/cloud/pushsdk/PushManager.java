package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the Meizu Flyme push SDK's PushManager (the Flyme push service is not on this
 * machine). register makes a push id from the app's package, the device and the app id, and hands
 * it back the way Flyme does: a REGISTER.FEEDBACK broadcast to the app's receiver.
 */
public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        Intent intent = new Intent(MzPushMessageReceiver.REGISTER_FEEDBACK).setPackage(context.getPackageName());
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            intent.putExtra("code", "110002").putExtra("message", "appId or appKey is empty");
        } else {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Here the push id is worked out locally and is the same on every call, while Flyme's
            // push service issues the push id from its server.
            String pushId = UUID.nameUUIDFromBytes(("meizu/" + context.getPackageName() + "/" + device + "/" + appId).getBytes()).toString();
            intent.putExtra("code", "200").putExtra("pushId", pushId).putExtra("expireTime", 7 * 24 * 3600);
        }
        context.sendBroadcast(intent);
    }
}
