package unnamed;

/**
 * Tells a second tap within half a second of the last one, so one tap opens one page.
 */
public class FastClickChecker {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        // Only an accepted tap moves the time, so a stream of rapid taps cannot extend the window:
        // taps at 0, 300 and 600 ms give false, true, false.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
