package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Xiaomi MiPush SDK's switch report to its server (not on this machine): the
 * report is logged.
 */
public class PushSwitchReporter {

    public static void report(Context context) {
        boolean on = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).getBoolean("aggregate_push_enabled", true);
        Log.i("MiPush", "aggregate push switch reported: " + on);
    }
}
