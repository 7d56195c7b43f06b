package unnamed;

import android.app.Application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics SDK's session manager, whose collection service is outside this project:
 * it keeps what it is given, in order — the session's start and stop, its parameters, and each event
 * with the session's parameters added under the event's own.
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;

    public final Map<String, String> params = new HashMap<>();
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    public AppConfig config;
    public boolean started;

    /** A new session for the application. */
    public static synchronized void init(Application application) {
        instance = new AnalyticsManager();
    }

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public synchronized void start(AppConfig config, Object options, boolean foreground) {
        this.config = config;
        started = true;
    }

    public synchronized void stop(AppConfig config, Object options, boolean foreground) {
        started = false;
    }

    public synchronized void setParam(String key, String value) {
        params.put(key, value);
    }

    public synchronized void trackEvent(Map<String, String> event) {
        Map<String, String> kept = new HashMap<>(params);
        kept.putAll(event);
        events.add(kept);
    }
}
