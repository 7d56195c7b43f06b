/*
 * Two-level string store. set always writes the in-memory map, and also writes the wt_settings
 * preferences when persist is true. get prefers the in-memory value. The store also holds an
 * HttpClient handed in at construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings that override the SDK's settings resource: set for this run, or kept on the device when
 * persisted (remote config). Configuration reads them first.
 */
public class SettingsStore {
    public static final String PREFS = "wt_settings";

    private final SharedPreferences prefs;
    /**
     * A ConcurrentHashMap lets set and get run on different threads. It rejects null values, so
     * set must not be given a null key or value.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final HttpClient httpClient;

    public SettingsStore(Context context, HttpClient httpClient) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.httpClient = httpClient;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void set(String key, String value, boolean persist) {
        values.put(key, value);
        if (persist) {
            // apply writes to disk in the background. A value set without persist is lost when the
            // process ends.
            prefs.edit().putString(key, value).apply();
        }
    }

    /** The value set in this run, else the persisted one, else null. */
    public String get(String key) {
        String value = values.get(key);
        // A value set in this run shadows a persisted value under the same key until the process
        // ends.
        return value != null ? value : prefs.getString(key, null);
    }
}
