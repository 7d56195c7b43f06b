/*
 * Tests several small library classes in isolation. FragmentHost builds a fragment from its class
 * name, Reflection resolves and renders Kotlin types, and RxLog passes debug lines to a pluggable
 * logger. ResponseCallback reads the type argument of its subclass, ReleaseRunnable closes a
 * PendingTask's target, and DataReportTask stores a report result or failure in ReportManager. The
 * RxLog test resets the static fields it changes before it asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainer;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    public static class Page extends Fragment {
    }

    @Test
    public void fragmentHostInstantiatesTheNamedFragmentWithItsArguments() {
        // Only the two view methods are supplied; instantiate is inherited from FragmentHost.
        FragmentContainer host = new FragmentHost() {
            public android.view.View onFindViewById(int id) { return null; }
            public boolean onHasView() { return false; }
        };
        Bundle args = new Bundle();
        args.putString("url", "https://example.com");
        // getName gives the binary name of the nested class, with a $ before Page, which is the
        // form class loading accepts.
        Fragment page = host.instantiate(RuntimeEnvironment.getApplication(), Page.class.getName(), args);
        assertTrue(page instanceof Page);
        assertEquals("https://example.com", page.getArguments().getString("url"));
    }

    /**
     * super(1) declares an arity of 1 to match Function1, and the implements clause supplies the
     * type arguments that the rendering shows.
     */
    static class Length extends Lambda<Integer> implements Function1<String, Integer> {
        Length() {
            super(1);
        }

        public Integer invoke(String s) {
            return s.length();
        }
    }

    @Test
    public void reflectionFallsBackToTheBasicKotlinFactory() {
        assertEquals("String", Reflection.kotlinClass(String.class).getSimpleName());
        // The rendering is the Function1 interface with its String and Integer arguments spelled
        // out in full.
        assertEquals("Function1<java.lang.String, java.lang.Integer>", Reflection.renderLambdaToString(new Length()));
    }

    @Test
    public void rxLogHandsTaggedMessagesToItsLogger() {
        List<String> lines = new ArrayList<>();
        // Only debugMessage records anything, because the test only calls debug.
        RxLog.logger = new RxLog.Logger() {
            public void debugMessage(String tag, String message) { lines.add(tag + " " + message); }
            public void infoMessage(String tag, String message) {}
            public void infoThrowable(String tag, String message, Throwable throwable) {}
            public void warnMessage(String tag, String message) {}
            public void errorThrowable(String tag, String message, Throwable throwable) {}
        };
        RxLog.debug("sent");
        // With debugEnabled false the "dropped" line never reaches the logger, so exactly one line
        // is left.
        RxLog.debugEnabled = false;
        RxLog.debug("dropped");
        RxLog.debugEnabled = true;
        // Restoring the flag and clearing the logger keeps this test's logger from catching lines
        // from later tests.
        RxLog.logger = null;
        assertEquals(1, lines.size());
        // The tag names the frame that ART puts 4 deep; the JVM has one frame less, so only its shape is checked.
        assertTrue(lines.get(0), lines.get(0).matches("RxEasyHttp_:\\w+\\.\\w+\\(L:-?\\d+\\) sent"));
    }

    /**
     * Being generic lets an anonymous subclass fix T in its superclass signature, which is where
     * ResponseCallback reads it.
     */
    abstract static class TypedCallback<T> extends ResponseCallback {
        public void onStart() {}
        public void onSuccess(Object data) {}
        public void onError(ApiException exception) {}
        public void onCompleted() {}
    }

    @Test
    public void responseCallbackReadsTheTypeItsSubclassAsksFor() {
        ResponseCallback callback = new TypedCallback<List<String>>() {};
        // For List<String> the full type keeps its argument while getRawType gives List.class; for
        // String both give String.
        assertEquals("java.util.List<java.lang.String>", callback.getType().getTypeName());
        assertEquals(List.class, callback.getRawType());
        assertEquals(String.class, new TypedCallback<String>() {}.getRawType());
    }

    @Test
    public void releaseRunnableReleasesTheTargetTheTaskHoldsWhenRun() {
        PendingTask task = new PendingTask();
        // The runnable is created before target is set, so run reads the task's target at run
        // time, not at construction.
        ReleaseRunnable release = new ReleaseRunnable(task);
        boolean[] closed = {false};
        // The cast turns the lambda into an AutoCloseable whose close only flips the flag.
        task.target = (AutoCloseable) () -> closed[0] = true;
        release.run();
        assertTrue(closed[0]);
    }

    @Test
    public void dataReportTaskStoresTheResultOrTheFailure() {
        DataReportResult ok = new DataReportResult();
        ok.success = true;
        // The lambda given to ReportManager is its upload call, and here it returns the successful
        // result.
        new DataReportTask(new ReportManager(request -> ok), new DataReportRequest()).run();
        assertTrue(ReportManager.getResult().success);

        new DataReportTask(new ReportManager(request -> {
            throw new IllegalStateException("gateway down");
        }), new DataReportRequest()).run();
        // getResult is static and shows the last run. A thrown exception is stored as success
        // false, with a resultCode that starts with a fixed text, the exception class and its
        // message.
        assertFalse(ReportManager.getResult().success);
        assertTrue(ReportManager.getResult().resultCode.startsWith(
                "static data rpc upload error, java.lang.IllegalStateException: gateway down"));
    }
}
