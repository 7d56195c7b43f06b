package com.eltedex.andconnection;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import unnamed.RequestFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start (not one of the tests: `mvn -q test -Dtest=AppStart`). Stands in for the phone: starts the
 * backend stand-in on 127.0.0.1, launches the manifest's MAIN/LAUNCHER activity in Robolectric, follows the
 * activities it starts while the clock runs in step with real time, and prints the screen reached: the activity,
 * the dialog on top and their visible texts. It stops at a dialog (waiting for the user) or after 10 s.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(0).start();
        RequestFactory.setBaseUrl(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        for (int ms = 0; ms < 10000; ms += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                activity = launch(next);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (ms >= 1000 && dialog != null && dialog.isShowing()) break;
        }
        System.out.println("[app] activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[app] dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("[app] toast: " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("[app]   " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
