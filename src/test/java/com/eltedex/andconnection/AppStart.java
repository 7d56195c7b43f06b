/*
 * Runs the whole app as one Robolectric test that prints what it reaches instead of asserting.
 * launch turns each started intent into a built and resumed activity, and the main loop
 * interleaves fake looper time with real sleeps while moving to the newest activity of the app's
 * own package. print then walks the final activity's and dialogs' view trees.
 */
package com.eltedex.andconnection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The README's start (not one of the tests: `mvn -q test -Dtest=AppStart`). Does the phone's part: starts the
 * backend stand-in on 127.0.0.1:8090, where the app's settings point, before the app starts; launches the
 * manifest's MAIN/LAUNCHER activity in Robolectric; follows the activities it starts while the clock runs in step
 * with real time; and prints the screen reached: the activity, the dialogs showing and their visible texts. It
 * stops at a dialog after 4 s (past the analytics SDK's loading spinner) or after 10 s.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One server for the whole class; the fixed port 8090 must be free when the class starts.
        server = new BackendServer(8090).start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // launch runs setup(), so the first activity is created, started and resumed before the
        // loop begins.
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // 200 steps of 50 ms each; fake looper time and real time advance together, so main-thread
        // timers and work on real background threads keep pace.
        for (int ms = 0; ms < 10000; ms += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // At most one started intent is taken per step; intents with no component or for
            // another package are dropped, not followed.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                activity = launch(next);
            }
            // The dialog check starts only at 4000 ms, so a dialog shown earlier, such as the
            // loading spinner, does not end the loop.
            if (ms >= 4000 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) break;
        }
        System.out.println("[app] activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in getShownDialogs, so they are skipped here.
            if (!dialog.isShowing()) continue;
            System.out.println("[app] dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("[app] toast: " + ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by the component's name, and the same intent is handed to
        // the new activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty field with a hint still prints.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("[app]   " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
