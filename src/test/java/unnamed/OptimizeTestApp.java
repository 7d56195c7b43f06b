/*
 * Starts BackendServer and writes its base URL into the SDK preferences before
 * MyApplication.onCreate runs, so the start fetch goes to that server. Tests call awaitFetch to
 * wait until that fetch has been stored.
 */
package unnamed;

import com.eltedex.andconnection.app.MyApplication;

import backend.BackendServer;

/** The app, with the analytics SDK's base address set to an in-process backend stand-in before it starts. */
public class OptimizeTestApp extends MyApplication {
    public BackendServer server;

    @Override
    public void onCreate() {
        try {
            // Port 0 lets the system choose a free port, and baseUrl is read afterwards to reach
            // it.
            server = new BackendServer(0).start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // commit writes synchronously, so the value is already stored when super.onCreate runs.
        getSharedPreferences(SettingsStore.PREFS, MODE_PRIVATE).edit()
                .putString("wt_opt_url_base", server.baseUrl()).commit();
        super.onCreate();
    }

    /** Waits for the start's experiment fetch to be stored. */
    public void awaitFetch() throws InterruptedException {
        ExperimentCache cache = WTOptManager.getInstance().getExperimentCache();
        // Waits up to 200 x 25 ms = 5 seconds for both dataLoaded and the cache's loaded flag, and
        // returns silently on timeout, which leaves the failure to the test's asserts.
        for (int i = 0; i < 200 && !(dataLoaded && cache.isLoaded()); i++) Thread.sleep(25);
    }
}
