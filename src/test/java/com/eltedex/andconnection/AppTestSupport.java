/*
 * Prepares and tears down the shared world the Robolectric tests run in. start() starts a
 * BackendServer and points both the app's RequestFactory and the operator SDK's AuthServerClient
 * at its baseUrl. It also resets the static login state and SDK singletons, and routes RxJava
 * computation timers onto TIME. stop() undoes these in reverse order, so each test must call
 * start() first and stop() last. In between, await() and click() pump the main looper so replies
 * from network threads reach the UI, and pass() moves virtual time. smsCode() reads from OUT,
 * which Tee fills with everything printed to System.out.
 */
package com.eltedex.andconnection;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.cmic.sso.sdk.auth.AuthnBusiness;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.network.client.AuthServerClient;
import com.cmic.sso.sdk.utils.AsyncTasks;
import com.eltedex.andconnection.app.MyApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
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
    /**
     * Static, so the Rx handler and every test share one virtual clock. It only moves when pass()
     * calls advanceTimeBy, so Rx timers never fire by themselves.
     */
    public static final TestScheduler TIME = new TestScheduler();
    /**
     * Holds everything written to System.out since the Tee went in and is never cleared, so it
     * grows across tests in one JVM; smsCode() therefore keeps the last match.
     */
    private static final StringBuilder OUT = new StringBuilder();

    /** Starts the backend stand-in, points the app at it, logs out, and puts Rx timers on TIME. */
    public static BackendServer start() throws Exception {
        // The instanceof check installs the Tee once; a second start() would otherwise wrap the
        // Tee again and copy each byte into OUT twice.
        if (!(System.out instanceof Tee)) System.setOut(new Tee(System.out));
        BackendServer server = new BackendServer(0).start();
        RequestFactory.setBaseUrl(server.baseUrl());
        // Login fields are static and outlive a test in the same JVM, so each test is reset to a
        // guest with no pending jump URL.
        MyApplication.isLogin = false;
        MyApplication.loginInfo = null;
        MyApplication.jumpUrl = "";
        // Every Rx operator that asks for the computation scheduler, such as interval or timer,
        // gets TIME instead; RxJavaPlugins.reset() in stop() restores the defaults.
        RxJavaPlugins.setComputationSchedulerHandler(s -> TIME);
        // Clears the SDK's cached singletons so none carries state from an earlier test.
        AuthnHelper.mInstance = null;
        AuthnBusiness.instance = null;
        AuthServerClient.baseUrl = server.baseUrl();
        return server;
    }

    /** Lets the operator SDK's worker finish what the test started, then stops the backend. */
    public static void stop(BackendServer server) throws InterruptedException {
        // Each round queues an empty task on AsyncTasks and waits up to 15 s for it to run,
        // failing the test otherwise. Three rounds also give work queued by tasks of earlier
        // rounds a turn before the server goes away.
        for (int i = 0; i < 3; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            AsyncTasks.execute(new AsyncTasks.Task() {
                @Override
                public void runTask() {
                    done.countDown();
                }
            });
            assertTrue(done.await(15, TimeUnit.SECONDS));
        }
        server.stop();
        RxJavaPlugins.reset();
        AuthServerClient.baseUrl = null;
    }

    /** A China Mobile SIM (the backend's test account) on mobile data, as operator one-key login needs. */
    public static void simOnMobileData() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimOperator("46000");
        telephony.setSubscriberId("460001234567890");
        telephony.setSimSerialNumber("89860012345678901234");
        // This number is the one LoginBizTest and LoadingActivityTest expect back from
        // loginInfo.getMobile().
        telephony.setLine1Number("13800138000");
        telephony.setDataEnabled(true);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the launcher sends: the manifest's MAIN/LAUNCHER activity. */
    public static Intent launchIntent() {
        // Goes through the PackageManager so the test starts whatever the manifest marks as
        // launcher rather than a fixed class; the result is null if none is declared.
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads), at most 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of idling the looper and sleeping 20 ms give roughly 5 s plus idle
        // time. The condition is checked once more after the loop, so a timeout fails through
        // assertTrue.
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
        // Advancing first runs every TIME action due in that span, in time order; anything they
        // post to the main thread runs only in the idle that follows.
        TIME.advanceTimeBy(seconds, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** The last SMS code that the backend sent to this number (its log stands in for the phone). */
    public static String smsCode(String mobile) {
        // Scans all of OUT for "SMS to <mobile>: <digits>" and keeps the last match, so a resent
        // code wins. It returns null if none was printed.
        Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d+)").matcher(OUT);
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /**
     * Each byte goes to the real stream and is also appended to OUT as one char, so ASCII such as
     * digits and phone numbers comes through unchanged. The lock on OUT serialises appends from
     * backend and app threads, and the true flag makes println flush.
     */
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
