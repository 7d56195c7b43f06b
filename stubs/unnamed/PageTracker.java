package unnamed;

/**
 * Stand-in for the APM SDK's page-creation hook (an outside service), called as a screen starts to be
 * created. It reports nowhere.
 */
public class PageTracker {

    public static void onCreateStart(String page) {
    }
}
