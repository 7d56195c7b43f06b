/*
 * Creates the app's default notification channel on Android 8.0 and later, at most once per stored
 * success. createDefaultChannel hands the work to a background executor, which checks a persisted
 * created flag, resolves a localized channel name, creates the channel through createChannel and
 * stores the result. A false result leaves the flag unset, so a later call tries again.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class NotificationChannelHelper {
    public static boolean createChannelWith(NotificationChannelHelper helper, Context context, String channelId,
            String channelName, int importance) {
        return helper.createChannel(context, channelId, channelName, importance);
    }

    public void createDefaultChannel(Context context) {
        // Channels exist only from API 26, so older devices return without touching the stored
        // flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (ChannelState.isCreated(context)) {
                    return;
                }
                boolean result;
                String defaultChannelName = context.getString(StringResources.system_default_channel);
                // A missing or empty resource string falls back to a fixed English name.
                if (TextUtils.isEmpty(defaultChannelName)) {
                    defaultChannelName = "System Default Channel";
                }
                result = createChannelWith(NotificationChannelHelper.this, context, "Heytap PUSH", defaultChannelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                ChannelState.setCreated(context, result);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final boolean createChannel(Context context,
                                  String channelId, String channelName, int importance) {
        // Returns false instead of throwing when there is no context or no notification service,
        // and true once the channel has been handed to the manager.
        if (context == null) {
            return false;
        }

        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (nm == null) {
            return false;
        }

        NotificationChannel nc = new NotificationChannel(channelId, channelName, importance);
        nm.createNotificationChannel(nc);

        return true;
    }
}
