/*
 * Looks up the SDK's settings by name among the app's string resources at run time.
 */
package unnamed;

import android.content.Context;

/**
 * Reads the SDK's settings from the app's string resources (res/values/optimize_settings.xml).
 */
public class ConfigLoader {
    private final Context context;

    public ConfigLoader(Context context) {
        this.context = context;
    }

    /** The resource string named key, or null when there is none. */
    public String load(String key) {
        // Nothing is cached, so each call searches the resources by name again.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
