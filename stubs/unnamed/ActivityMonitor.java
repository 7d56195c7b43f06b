package unnamed;

/**
 * Stand-in for the APM SDK's application-state monitor (an outside service), told when a screen starts and
 * stops. It reports nowhere.
 */
public class ActivityMonitor {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStart(String page) {
    }

    public void activityStop(String page) {
    }
}
