package unnamed;

import android.view.ViewGroup;

/**
 * Stand-in for the APM SDK's fragment instrumentation (an outside service): the hooks that BaseFragment
 * calls around its lifecycle. It reports nowhere.
 */
public class FragmentTracer {
    private static final FragmentTracer MONITOR = new FragmentTracer();

    public static FragmentTracer getLifecycleMonitor() {
        return MONITOR;
    }

    public static void onCreateEnd(String fragment) {
    }

    public static void onCreateViewStart(String fragment, String base, ViewGroup container) {
    }

    public static void onCreateViewEnd(String fragment, String base) {
    }

    public static void onResumeStart(String fragment, String base) {
    }

    public static void onResumeEnd(String fragment, String base) {
    }

    public static void onStartEnd(String fragment, String base) {
    }

    public void onStart(String fragment, String base) {
    }

    public void onPause(String fragment, boolean visible) {
    }
}
