package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the Heytap (OPPO) push SDK's push manager (the Heytap push service is not on this
 * machine). Push is supported on the makers that ship it (OPPO, realme, OnePlus); register makes a
 * registration id from the app's package, the device and the app key and hands it to the callback.
 */
public class OppoPushManager {
    private static Context context;

    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext();
    }

    public static boolean isSupportPush() {
        String maker = Build.MANUFACTURER.toLowerCase();
        return context != null && (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus"));
    }

    public static void register(Context ctx, String appKey, String appSecret, OppoPushCallback callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(-2, null);
            return;
        }
        String device = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onRegister(0, UUID.nameUUIDFromBytes(("oppo/" + ctx.getPackageName() + "/" + device + "/" + appKey).getBytes()).toString());
    }

    /** The system asks the user for the notification permission; there is no such service here. */
    public static void requestNotificationPermission() {
    }

    /** Turns the app's notifications on in the Heytap push service; there is no such service here. */
    public static void enableNotification() {
    }
}
