/*
 * Sets up screen tests that need a backend. Before each test it starts a BackendServer, points
 * RequestFactory at the server's base URL, resets the app-wide login and clears the session
 * cookies and the cached replies for three paths; after each test it tears down every activity it
 * started and stops the server. Subclasses open screens through start so that teardown can destroy
 * them, sign in through login, and use waitFor, nextStarted and awaitStarted to poll the main
 * looper for asynchronous replies and activity starts. request builds the navigation objects that
 * WebView client tests pass to shouldOverrideUrlLoading.
 */
package com.eltedex.andconnection.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.bumptech.glide.Glide;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.AppSession;
import unnamed.Constants;
import unnamed.CryptoUtil;
import unnamed.RequestCall;
import unnamed.RequestFactory;
import unnamed.RequestHelper;

import static org.robolectric.Shadows.shadowOf;

/** The main screen's tests: the backend stand-in on this machine, a guest at the start, no cached replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    public BackendServer server;
    /**
     * The server's app JSON object, exposed so subclasses can read the data the screens are
     * served.
     */
    public JSONObject data;
    /**
     * Every controller made by start, in order; stopBackend walks this list to end the screens.
     */
    public final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(0).start();
        data = server.data.getJSONObject("app");
        RequestFactory.setBaseUrl(server.baseUrl());
        MyApplication.isLogin = false;
        MyApplication.loginInfo = null;
        AppSession.getInstance().getCookieStore().removeAll();
        // Cache keys are the path, the mobile number and the app id joined by ampersands. Both the
        // form with no mobile and the form with the test account's mobile are dropped, so a reply
        // cached by an earlier test cannot answer in place of the server.
        for (String path : new String[]{"ecp/queryBottomNavigation", "ecp/queryZqBannerGongge", "ecp/queryZqCenterContent"}) {
            RequestFactory.removeCache(path + "&&" + MyApplication.appId);
            RequestFactory.removeCache(path + "&13800138000&" + MyApplication.appId);
        }
    }

    /**
     * Lets pending main-thread work run (e.g. ButterKnife's click debounce), ends the screens (they leave the
     * event bus), and drops Glide's instance, which holds this test's application.
     */
    @After
    public void stopBackend() {
        ShadowLooper.idleMainLooper();
        for (ActivityController<?> controller : started) {
            // setup left each screen resumed, so it is taken down through pause and stop before
            // destroy, in lifecycle order.
            controller.pause().stop().destroy();
        }
        Glide.tearDown();
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads, then post to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds. In each round the looper runs 20 ms of work that the OkHttp threads
        // have posted, and then the thread sleeps 20 ms to give those threads real time. The
        // sleeps add up to 250 × 20 ms = 5 s, which is the time the failure message names.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not met in 5 s", condition.call());
    }

    /** Signs in the test account with sso/login the way the app does: a session cookie and the app-wide login. */
    public static void login() throws Exception {
        // The TreeMap keeps the fields sorted by key, so CryptoUtil.sign and the JSON body see
        // them in the same order every run.
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("mobile", "13800138000");
        fields.put("password", CryptoUtil.encrypt("246810", Constants.KEY));
        fields.put("loginType", "1");
        // A fixed timestamp keeps the signed fields, and so the signature, the same on every run.
        fields.put("timestamp", "1");
        RequestCall call = RequestFactory.create("sso/login");
        call.setHeaders(RequestHelper.buildHeaders(CryptoUtil.sign(fields)));
        call.setBody(new JSONObject(fields).toString());
        call.execute(new ApiCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                MyApplication.loginInfo = info;
                MyApplication.isLogin = true;
            }

            @Override
            public void onError(ApiException e) {
            }
        });
        waitFor(() -> MyApplication.isLogin);
    }

    public <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start and resume; keeping the controller is
        // what lets stopBackend destroy the screen later.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    /** The next started activity of this class, or of any class for null; earlier others are passed over. */
    public static Intent nextStarted(Class<?> activity) {
        Intent intent;
        // Every call takes intents off the application's queue of started activities, so the ones
        // skipped here are gone for later calls. getComponent is null for implicit intents such as
        // a tel: link, so only a null class can match those.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (activity == null || (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName()))) {
                return intent;
            }
        }
        return null;
    }

    /** Waits for the next start of this activity and gives its intent. */
    public static Intent awaitStarted(Class<?> activity) throws Exception {
        // A one-element array lets the lambda store the matched intent, because a captured local
        // must be effectively final.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStarted(activity)) != null);
        return intent[0];
    }

    /** A main-frame navigation to url, as a WebView hands it to shouldOverrideUrlLoading. */
    public static WebResourceRequest request(final String url) {
        // Overrides only the members listed; the request headers are null.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
