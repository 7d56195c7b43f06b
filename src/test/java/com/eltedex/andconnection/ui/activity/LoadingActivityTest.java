/*
 * Covers the launch paths of LoadingActivity: the first launch with privacy, tip and permissions,
 * declining privacy, silent login from a saved account, and operator one-key login. It also covers
 * the countdown that gives up on login, a countdown ending while paused, and a deep link. Storing
 * isFirst as "1" skips the privacy path. Replies come from BackendServer and timers from
 * AppTestSupport.TIME, so await() waits on network replies and pass() drives the countdown.
 * nextStarted() consumes each recorded start once.
 */
package com.eltedex.andconnection.ui.activity;

import static com.eltedex.andconnection.AppTestSupport.app;
import static com.eltedex.andconnection.AppTestSupport.click;
import static com.eltedex.andconnection.AppTestSupport.await;
import static com.eltedex.andconnection.AppTestSupport.launchIntent;
import static com.eltedex.andconnection.AppTestSupport.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.eltedex.andconnection.AppTestSupport;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.LoginInfoBean;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import unnamed.CryptoUtil;
import unnamed.PrivacyDialog;
import unnamed.SpPrefs;
import unnamed.TipDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /**
     * setup() runs create, start and resume, so dialogs and requests made on launch have already
     * begun when the test gets the activity.
     */
    private LoadingActivity launch(Intent intent) {
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    private String nextStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksPrivacyThenPermissionsThenMain() {
        LoadingActivity activity = launch(launchIntent());
        PrivacyDialog privacy = activity.privacyDialog;
        assertTrue(privacy.isShowing());

        // Each link in the privacy text opens its page in WebViewActivity; the same dialog is used
        // afterwards for the agree button.
        click(privacy.findViewById(R.id.tv_user_agreement));
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://wap.example/GG1598409456312.html", page.getStringExtra("url"));
        click(privacy.findViewById(R.id.tv_privacy_policy));
        assertEquals("https://wap.example/GG1597994344269.html", shadowOf(app()).getNextStartedActivity().getStringExtra("url"));

        // Agreeing leads to a tip dialog, and confirming it asks for two permissions at once.
        click(privacy.findViewById(R.id.tv_agree));
        TipDialog tip = activity.tipDialog;
        assertTrue(tip.isShowing());
        click(tip.findViewById(R.id.tv_tip_sure));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        // A denial does not block the app.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        // MainActivity follows even with one denial, and isFirst is saved as "1" so later launches
        // skip the dialogs.
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertEquals("1", SpPrefs.getString(app(), "isFirst", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        LoadingActivity activity = launch(launchIntent());
        // Declining finishes the splash with nothing started and leaves isFirst empty, so the next
        // launch asks again.
        click(activity.privacyDialog.findViewById(R.id.tv_disagree));
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
        assertEquals("", SpPrefs.getString(app(), "isFirst", ""));
    }

    @Test
    public void savedAccountLogsInSilentlyThenShowsTheAdPageOnce() throws Exception {
        SpPrefs.putString(app(), "isFirst", "1");
        // A history entry with auto-login on, login type "1" and the backend's test password
        // encrypted with CryptoUtil, stored as a one-item JSON list under "loginHis".
        LoginInfoBean saved = new LoginInfoBean();
        saved.setPhone("13800138000");
        saved.setPwd(CryptoUtil.encrypt("246810"));
        saved.setAutoLoginIn(true);
        saved.setLoginType("1");
        SpPrefs.putString(app(), "loginHis", new Gson().toJson(Collections.singletonList(saved)));
        // One unexpired ad under "imgs" makes the splash go to AdvertisementActivity instead of
        // MainActivity after login.
        Advertisement ad = new Advertisement();
        ad.setEndDate("2099-01-01 00:00:00");
        SpPrefs.putList(app(), "imgs", Collections.singletonList(ad));

        LoadingActivity activity = launch(launchIntent());
        await(activity::isFinishing);
        assertTrue(MyApplication.isLogin);
        assertEquals("13800138000", MyApplication.loginInfo.getMobile());
        assertEquals(AdvertisementActivity.class.getName(), nextStarted());
        // Advancing 5 s after the login has left must start nothing, so the countdown can't open a
        // second screen.
        pass(5);
        assertNull(nextStarted());
    }

    @Test
    public void withoutASavedAccountOneKeyLoginSignsInThroughTheOperator() throws Exception {
        SpPrefs.putString(app(), "isFirst", "1");
        // With no saved account but a ready SIM on mobile data, the activity signs in through the
        // operator; loginType "3" marks that path.
        AppTestSupport.simOnMobileData();
        LoadingActivity activity = launch(launchIntent());
        await(activity::isFinishing);
        assertTrue(MyApplication.isLogin);
        assertEquals("13800138000", MyApplication.loginInfo.getMobile());
        assertEquals("3", MyApplication.loginInfo.getLoginType());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void oneKeyLoginThatDoesNotFinishIsLeftByTheCountdown() throws Exception {
        SpPrefs.putString(app(), "isFirst", "1");
        LoadingActivity activity = launch(launchIntent());
        // A short real sleep gives the launch's background work a moment. After that, 1 s of
        // countdown is not enough, while 5 s in total ends the wait and sends a guest to
        // MainActivity.
        Thread.sleep(300);
        pass(1);
        assertFalse(activity.isFinishing());
        pass(4);
        assertTrue(activity.isFinishing());
        assertFalse(MyApplication.isLogin);
        assertEquals(MainActivity.class.getName(), nextStarted());
        // A login result that comes after the countdown left the page opens nothing more.
        activity.loginFail("late");
        assertNull(nextStarted());
    }

    @Test
    public void countdownEndingWhilePausedMovesOnWhenTheSplashIsBack() {
        SpPrefs.putString(app(), "isFirst", "1");
        ActivityController<LoadingActivity> controller =
                Robolectric.buildActivity(LoadingActivity.class, launchIntent()).setup();
        // Pausing before the countdown ends holds the move: the time passes but nothing starts
        // until resume, and then MainActivity starts at once.
        controller.pause();
        pass(5);
        assertNull(nextStarted());
        controller.resume();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void deepLinkOpensItsPageOnceOnTheMainScreen() {
        SpPrefs.putString(app(), "isFirst", "1");
        SpPrefs.putString(app(), "isAutoLogin", "0");
        // The url query value is percent-encoded; the activity decodes it into
        // MyApplication.jumpUrl before moving on.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("andconnection://open?url=http%3A%2F%2F127.0.0.1%2Fh5%2Fnews"));
        link.setPackage(app().getPackageName());
        // Resolving the intent checks that the manifest routes this scheme to LoadingActivity.
        assertEquals(LoadingActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        LoadingActivity activity = launch(link);
        assertEquals("http://127.0.0.1/h5/news", MyApplication.jumpUrl);
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Drains every start MainActivity records and keeps the WebViewActivity URLs: the jump URL
        // must open exactly once and be cleared to empty afterwards.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        List<String> pages = new ArrayList<>();
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (WebViewActivity.class.getName().equals(next.getComponent().getClassName())) pages.add(next.getStringExtra("url"));
        }
        assertEquals(Collections.singletonList("http://127.0.0.1/h5/news"), pages);
        assertEquals("", MyApplication.jumpUrl);
    }
}
