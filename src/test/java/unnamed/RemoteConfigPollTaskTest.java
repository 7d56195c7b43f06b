/*
 * Checks that one RemoteConfigPollTask run reads the backend's remoteConfig and applies it. The
 * values go into the configuration and the version goes into the local store. The server data is
 * changed only after the start fetch has been awaited, so that earlier fetch cannot already hold
 * these values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = OptimizeTestApp.class)
public class RemoteConfigPollTaskTest {

    @Test
    public void aPollStoresTheRemoteValues() throws Exception {
        OptimizeTestApp app = (OptimizeTestApp) RuntimeEnvironment.getApplication();
        try {
            app.awaitFetch();
            // The version "3" and the timeout value "9000" are read back after the task runs.
            app.server.data.getJSONObject("optimize").put("remoteConfig",
                    new JSONObject("{version: '3', values: {wt_opt_request_timeout_millis: '9000'}}"));
            WTOptManager m = WTOptManager.getInstance();
            new RemoteConfigPollTask(m.getSettingsStore(), app, m.getConfiguration(),
                    m.getDeviceStateMonitor(), m.getLocalStore()).execute();

            assertEquals("9000", m.getConfiguration().get("wt_opt_request_timeout_millis"));
            // "0" is the fallback when no version has been stored.
            assertEquals("3", m.getLocalStore().get("remoteConfigVersion", "0"));
        } finally {
            // Stopping the server in finally releases it even when an assert fails.
            app.server.stop();
        }
    }
}
