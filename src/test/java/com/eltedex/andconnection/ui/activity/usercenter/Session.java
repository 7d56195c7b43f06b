package com.eltedex.andconnection.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;

import com.bumptech.glide.Glide;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.AppSession;
import unnamed.Constants;
import unnamed.CryptoUtil;
import unnamed.RequestFactory;
import unnamed.RequestHelper;

/** The backend stand-in, a signed-in session (sso/login) and waiting for replies, for the user-centre tests. */
public class Session {

    public static BackendServer backend() throws Exception {
        BackendServer server = new BackendServer(0).start();
        RequestFactory.setBaseUrl(server.baseUrl());
        AppSession.getInstance().getCookieStore().removeAll();
        MyApplication.isLogin = false;
        MyApplication.loginInfo = null;
        return server;
    }

    /** The screens a test started; stop() ends them, so they leave the event bus. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** The activity that the last tap started, opened as the system would open it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextStarted(from, type);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The next activity of this class that the screen started; others before it are passed over. */
    public static Intent nextStarted(Activity from, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null
                && !intent.getComponent().getClassName().equals(type.getName())) {
        }
        return intent;
    }

    /**
     * Ends the screens and the server, and lets the next test start Glide afresh (its singleton
     * keeps this test's cache dir).
     */
    public static void stop(BackendServer server) {
        ShadowLooper.idleMainLooper();
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
        server.stop();
        Glide.tearDown();
    }

    /** Password login ("1") of the test account, as the login screen sends it. */
    public static void login() throws Exception {
        TreeMap<String, String> map = RequestHelper.newParamMap();
        map.put("mobile", "13800138000");
        map.put("password", CryptoUtil.encrypt("246810", Constants.KEY));
        map.put("loginType", "1");
        map.put("timestamp", "" + System.currentTimeMillis());
        RequestFactory.create("sso/login").setHeaders(RequestHelper.buildHeaders(CryptoUtil.sign(map)))
                .setBody(new JSONObject(map).toString()).execute(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo data) {
                        MyApplication.loginInfo = data;
                        MyApplication.isLogin = true;
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
        await(() -> MyApplication.isLogin);
    }

    /**
     * A tap on a bound view: ButterKnife's DebouncingOnClickListener takes the next tap only after
     * the main looper has run, so the looper runs before the test goes on.
     */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
