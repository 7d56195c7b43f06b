/*
 * Keeps string pairs in the private SharedPreferences file "wt_local_store". put uses apply, so a
 * value can be read at once from memory while the disk write finishes in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own values kept on the device (visitor id, remote-config version and meta hash).
 */
public class LocalStore {
    private final SharedPreferences prefs;

    public LocalStore(Context context) {
        prefs = context.getSharedPreferences("wt_local_store", Context.MODE_PRIVATE);
    }

    public Map<String, String> getAll() {
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // String.valueOf turns any stored non-string value into its text form, and turns null
            // into "null".
            all.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return all;
    }

    public String get(String key, String defaultValue) {
        // getString throws ClassCastException if the key holds a value of another type.
        return prefs.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
