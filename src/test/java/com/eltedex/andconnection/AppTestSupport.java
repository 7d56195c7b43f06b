package com.eltedex.andconnection;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.eltedex.andconnection.app.MyApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import unnamed.RequestFactory;

/** The host's part for the screen tests: backend on 127.0.0.1, the launcher intent, waiting, timers. */
public class AppTestSupport {
    public static final TestScheduler TIME = new TestScheduler();
    private static final StringBuilder OUT = new StringBuilder();

    /** Starts the backend stand-in, points the app at it, logs out, and puts Rx timers on TIME. */
    public static BackendServer start() throws Exception {
        if (!(System.out instanceof Tee)) System.setOut(new Tee(System.out));
        BackendServer server = new BackendServer(0).start();
        RequestFactory.setBaseUrl(server.baseUrl());
        MyApplication.isLogin = false;
        MyApplication.loginInfo = null;
        MyApplication.jumpUrl = "";
        RxJavaPlugins.setComputationSchedulerHandler(s -> TIME);
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the launcher sends: the manifest's MAIN/LAUNCHER activity. */
    public static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads), at most 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncing re-arms there). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Moves the Rx timers (count-downs) on and runs what they post to the main looper. */
    public static void pass(long seconds) {
        TIME.advanceTimeBy(seconds, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** The last SMS code that the backend sent to this number (its log stands in for the phone). */
    public static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d+)").matcher(OUT);
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    private static class Tee extends PrintStream {
        Tee(final PrintStream out) {
            super(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    synchronized (OUT) {
                        OUT.append((char) b);
                    }
                }
            }, true);
        }
    }
}
