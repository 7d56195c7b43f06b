package unnamed;

import android.content.Context;

/**
 * Stand-in for the Heytap (OPPO) push SDK's record of whether its default notification channel was
 * created, kept in the app's shared preferences.
 */
public class ChannelState {
    private static final String PREFS = "heytap_push";
    private static final String KEY = "default_channel_created";

    public static boolean isCreated(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setCreated(Context context, boolean created) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, created).apply();
    }
}
