package unnamed;

/**
 * Stand-in for the APM SDK's activity timing instrumentation (an outside service): the hooks around
 * onCreate, onRestart, onResume and onStart. It reports nowhere.
 */
public class LifecycleTracker {

    public static void onCreateEnd() {
    }

    public static void onRestartStart(String page) {
    }

    public static void onRestartEnd() {
    }

    public static void onResumeStart(String page) {
    }

    public static void onResumeEnd() {
    }

    public static void onStartEnd() {
    }
}
