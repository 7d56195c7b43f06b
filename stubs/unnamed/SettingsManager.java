package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Xiaomi MiPush SDK's settings store (the app's shared preferences "mipush_extra")
 * and its task base.
 */
public class SettingsManager {
    private final SharedPreferences prefs;

    private SettingsManager(Context context) {
        prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
    }

    public static SettingsManager getInstance(Context context) {
        return new SettingsManager(context);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /** A settings task with an id and a name; perform does its work. */
    public abstract static class Task implements Runnable {
        public final int id;
        public final String name;

        public Task(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public abstract void perform();

        @Override
        public void run() {
            perform();
        }
    }
}
