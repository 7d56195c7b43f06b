/*
 * Sets the window's status-bar colour. When a view is given, it also replaces that view's top
 * padding with the status bar's height so the view's content starts below the bar.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Colours the status bar; a given view is moved down below it.
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color, View offsetView) {
        activity.getWindow().setStatusBarColor(color);
        if (offsetView != null) {
            // Only the top padding changes, and it is replaced rather than added to, so calling
            // this twice leaves the same padding.
            offsetView.setPadding(offsetView.getPaddingLeft(), DensityUtil.getStatusBarHeight(activity),
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }
}
