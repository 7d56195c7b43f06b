package unnamed;

import android.content.Context;

/**
 * Stand-in for the Xiaomi MiPush SDK's aggregate push manager: its context and whether aggregate
 * push is on (kept in the shared preferences "mipush_extra").
 */
public class PushManager {
    private final Context context;

    public PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Context getContext(PushManager manager) {
        return manager.context;
    }

    public static boolean isPushEnabled(PushManager manager) {
        return manager.context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).getBoolean("aggregate_push_enabled", true);
    }

    public static void setPushEnabled(PushManager manager, boolean enabled) {
        manager.context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).edit().putBoolean("aggregate_push_enabled", enabled).apply();
    }
}
