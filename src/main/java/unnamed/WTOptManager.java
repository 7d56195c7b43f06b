/*
 * Keeps one manager per Application in a static field, plus a static application Context that all
 * instances share. Calls must come in order: initialize, setAppContext and the collaborator
 * setters, then setup. setup builds the HTTP client, settings store, configuration and device
 * monitor from those, marks the manager initialized and starts the remote-config poll on its own
 * thread. The getters then expose these parts, and shutdown clears the flag and closes the
 * experiment cache.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calnenix.mobile.analytics.WTApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The Optimize SDK's core: one per application, holding its stores, cache, services and settings.
 * setup builds the network parts and starts a remote-config poll.
 */
public class WTOptManager {
    private static WTOptManager instance;
    /**
     * Static, so it survives the manager being replaced; setup, getContext and sendNotification
     * all read it.
     */
    private static Context appContext;

    private final Application application;
    private LocalStore localStore;
    private ExperimentCache experimentCache;
    private AnalyticsManager analytics;
    private ExperimentProvider experimentProvider;
    private ConfigLoader configLoader;
    private HttpClient httpClient;
    private SettingsStore settingsStore;
    private Configuration configuration;
    private DeviceStateMonitor deviceStateMonitor;
    /**
     * volatile so isInitialized, called from any thread, sees the latest write by setup or
     * shutdown.
     */
    private volatile boolean initialized;

    private WTOptManager(Application application) {
        this.application = application;
    }

    /** The application's manager; a new application (a new process) starts with no current activity. */
    public static synchronized WTOptManager initialize(Application application) {
        // Applications are compared by identity: a different Application object gets a fresh
        // manager with none of the old one's parts set.
        if (instance == null || instance.application != application) {
            instance = new WTOptManager(application);
            WTApplication.setCurrentActivity(null);
        }
        return instance;
    }

    public static WTOptManager getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null && instance.initialized;
    }

    /**
     * Reads the collaborators as they stand at this call, so setAppContext, setConfigLoader and
     * setLocalStore must already have run; values set later do not reach the objects built here.
     */
    public static synchronized void setup() {
        WTOptManager m = instance;
        m.httpClient = new HttpClient();
        m.settingsStore = new SettingsStore(appContext, m.httpClient);
        m.configuration = new Configuration(m.configLoader, m.settingsStore);
        m.deviceStateMonitor = new DeviceStateMonitor(appContext);
        // The flag is set before the poll starts, so isInitialized is true while the first remote
        // config is still loading.
        m.initialized = true;
        final RemoteConfigPollTask poll = new RemoteConfigPollTask(m.settingsStore, appContext, m.configuration,
                m.deviceStateMonitor, m.localStore);
        // A plain thread: setup returns at once, and nothing keeps a handle to the poll.
        new Thread(new Runnable() {
            @Override
            public void run() {
                poll.execute();
            }
        }).start();
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    /** The click listener that the view has now, or null. */
    public static View.OnClickListener getClickListener(View view) {
        try {
            // The listener sits in the view's hidden ListenerInfo. getListenerInfo fetches that
            // object, and its mOnClickListener field holds what setOnClickListener set.
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object info = getListenerInfo.invoke(view);
            Field field = info.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(info);
        } catch (Exception e) {
            Logger2.error("Click listener not readable", e);
            return null;
        }
    }

    /** Tells the app's receivers, by an intent with the notification's name as its action. */
    public void sendNotification(String name, Object object) {
        Logger2.debug(name + ": " + object);
        // setPackage keeps the broadcast inside this app. The object is only logged and is not
        // carried in any extra.
        appContext.sendBroadcast(new Intent(name).setPackage(appContext.getPackageName()));
    }

    public void shutdown() {
        initialized = false;
        experimentCache.close();
    }

    /**
     * These setters supply the parts setup does not build; localStore and configLoader must be set
     * before setup.
     */
    public void setLocalStore(LocalStore localStore) {
        this.localStore = localStore;
    }

    public void setExperimentCache(ExperimentCache experimentCache) {
        this.experimentCache = experimentCache;
    }

    public void setAnalytics(AnalyticsManager analytics) {
        this.analytics = analytics;
    }

    public void setExperimentProvider(ExperimentProvider experimentProvider) {
        this.experimentProvider = experimentProvider;
    }

    public void setConfigLoader(ConfigLoader configLoader) {
        this.configLoader = configLoader;
    }

    public LocalStore getLocalStore() {
        return localStore;
    }

    public AnalyticsManager getAnalytics() {
        return analytics;
    }

    public ExperimentCache getExperimentCache() {
        return experimentCache;
    }

    public ExperimentProvider getExperimentService() {
        return experimentProvider;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public DeviceStateMonitor getDeviceStateMonitor() {
        return deviceStateMonitor;
    }
}
