/*
 * Keeps WTApplication's current activity in step with the lifecycle: it is set on every resume and
 * cleared on destroy only if the destroyed activity is still the current one. One shared instance
 * is used, and the other callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calnenix.mobile.analytics.WTApplication;

/**
 * Keeps WTApplication's current activity: the one last resumed, until it is destroyed.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        WTApplication.setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps the destruction of an older activity from clearing a newer one.
        // Example: A resumes, B resumes, A is destroyed, and the current activity stays B.
        if (WTApplication.getCurrentActivity() == activity) {
            WTApplication.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
