package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the vivo push SDK's client (the vivo push service is not on this machine).
 * turnOnPush after initialize makes a registration id from the app's package and the device,
 * sends it to the app's receiver (com.vivo.pushclient.action.RECEIVE, extra "regId") and reports
 * state 0; before initialize it reports state 1 and makes no id.
 */
public class PushClient {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    private static PushClient instance;
    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushClient(app);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(1);
            return;
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The id is made here from the package and the device, so it stays the same for one app on
        // one device; the vivo SDK gets it from the vivo push service instead.
        regId = UUID.nameUUIDFromBytes(("vivo/" + context.getPackageName() + "/" + device).getBytes()).toString();
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName()).putExtra("regId", regId));
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
