package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi MiPush SDK's client (the MiPush service is not on this machine).
 * register makes a registration id from the app's package, the device and the app id, and hands it
 * back the way MiPush does: a "register" command result broadcast to the app's receiver (result
 * code 0 with the id; non-zero when the app id or key is empty).
 */
public class DefaultPushClient {

    public static void register(Context context, String appKey, String appId) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra("command", "register");
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
            intent.putExtra("resultCode", 70000001L);
        } else {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            ArrayList<String> arguments = new ArrayList<>();
            arguments.add(UUID.nameUUIDFromBytes(("xiaomi/" + context.getPackageName() + "/" + device + "/" + appId).getBytes()).toString());
            intent.putExtra("resultCode", 0L).putStringArrayListExtra("arguments", arguments);
        }
        context.sendBroadcast(intent);
    }
}
