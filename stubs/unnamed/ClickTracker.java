package unnamed;

import android.view.View;

/**
 * Stand-in for the APM SDK's input instrumentation (an outside service): the hooks that the screens call
 * around clicks, item clicks, page changes and key presses. It reports nowhere.
 */
public class ClickTracker {

    public static void onClickStart(View view, Object owner) {
    }

    public static void trackItemClick(View view, int position, Object owner) {
    }

    public static void recordPageSelected(int position, Object owner) {
    }

    public static void onClickEnd() {
    }

    public static void onKeyDown(int keyCode, String page) {
    }
}
