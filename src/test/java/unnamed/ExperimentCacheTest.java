/*
 * Tests experiment fetching and the experiment cache against the in-process backend that
 * OptimizeTestApp starts. Each test first waits for the app's start fetch to be stored. It then
 * fetches under the name "temp" through the manager's experiment service, and nothing is readable
 * through getFactorData until loadData runs. Errors passed to onComplete are collected in errors,
 * and the server is stopped after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = OptimizeTestApp.class)
public class ExperimentCacheTest {
    private final OptimizeTestApp app = (OptimizeTestApp) RuntimeEnvironment.getApplication();
    private final WTOptManager manager = WTOptManager.getInstance();
    /**
     * Filled by the listener in fetchTemp; the error test reads its first entry.
     */
    private final List<String> errors = new ArrayList<>();

    @Before
    public void awaitTheStartFetch() throws Exception {
        // Without this wait, the start fetch could still be writing the cache while a test fetches
        // or loads.
        app.awaitFetch();
    }

    @After
    public void stopServer() {
        app.server.stop();
    }

    private void fetchTemp() {
        ExperimentRequest request = new ExperimentRequest();
        request.name = "temp";
        request.listener = new ExperimentRequest.Callback() {
            @Override
            public void onComplete(OptimizeSendTask task, List<Project> projects, String error) {
                // Only non-null errors are kept, so an empty list means every fetch completed
                // without one.
                if (error != null) errors.add(error);
            }

            @Override
            public void onFailure(OptimizeSendTask task, Project project, String error) {
            }
        };
        manager.getExperimentService().fetch(request);
    }

    @Test
    public void fetchedTestsWaitInTempThenLoadDropsTheExpiredOnes() {
        fetchTemp();
        ExperimentCache cache = manager.getExperimentCache();
        // A null result here shows the temp fetch alone does not make factors readable.
        assertNull(cache.getFactorData("optLoginButton"));

        cache.loadData();
        assertEquals("f-login-1", cache.getFactorData("optLoginButton").get(0).factorId);
        assertEquals("login-button", cache.getFactorData("optLoginButton").get(0).experiment.testAlias);
        // Test id 12 and optBannerButton are expected to be left out once loadData drops expired
        // tests.
        assertNull(cache.getConversions().getTestByTestId(12, "current"));
        assertNull(cache.getFactorData("optBannerButton"));
    }

    @Test
    public void anErrorAnswerReachesTheListenerAsCodeAndMessage() {
        manager.getSettingsStore().set("wt_opt_key_token", "wrong-key", false);
        fetchTemp();
        // The error arrives as the status code and the message joined by a colon, here 401 and
        // "Invalid key token".
        assertEquals("401:Invalid key token", errors.get(0));
    }
}
