package com.eltedex.andconnection.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.biz.usercenter.GetUserInfoListener;
import com.eltedex.andconnection.mvp.biz.usercenter.UserCenterBiz;
import com.eltedex.andconnection.mvp.bean.usercenter.UserInfo;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import unnamed.AppSession;
import unnamed.ConfirmDialog;
import unnamed.SpPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Session.backend();
    }

    @After
    public void tearDown() {
        Session.stop(server);
    }

    static SettingActivity settings() {
        return Session.start(SettingActivity.class, null);
    }

    @Test
    public void passwordRowFollowsTheLoginType() throws Exception {
        SettingActivity guest = settings();
        assertEquals("登录", guest.tvExitLogin.getText().toString());
        Session.click(guest.layPwd);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Session.login();
        SettingActivity user = settings();
        assertEquals("退出登录", user.tvExitLogin.getText().toString());
        Session.click(user.layPwd);
        Session.next(user, ChangePwdActivity.class);

        MyApplication.loginInfo.setLoginType("2");
        Session.click(user.layPwd);
        assertTrue(user.noPasswordDialog.isShowing());
        assertTrue(shadowOf(user).getNextStartedActivity() == null);
    }

    @Test
    public void securitySwitchesStoreWhatStartUpAndUpdateRead() {
        SettingActivity settings = settings();
        Session.click(settings.laySafe);
        SafeSettingActivity safe = Session.next(settings, SafeSettingActivity.class);
        assertTrue(safe.scAutoLogin.isChecked());
        assertTrue(safe.scInWifiAutoDownloadApk.isChecked());

        safe.scAutoLogin.performClick();
        safe.scInWifiAutoDownloadApk.performClick();
        assertEquals("0", SpPrefs.getString(safe, "isAutoLogin", "1"));
        assertEquals("0", SpPrefs.getString(safe, "autoDownLoad", "1"));
        assertFalse(Session.start(SafeSettingActivity.class, null).scAutoLogin.isChecked());

        safe.scAutoLogin.performClick();
        assertEquals("1", SpPrefs.getString(safe, "isAutoLogin", "0"));
    }

    @Test
    public void clearCacheEmptiesGlidesCachesAfterConfirming() {
        SettingActivity settings = settings();
        LruBitmapPool pool = (LruBitmapPool) Glide.get(settings).getBitmapPool();
        pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Session.click(settings.layClear);
        ConfirmDialog dialog = settings.clearCacheDialog;
        assertEquals("确定清理所有缓存?", dialog.contentText.getText().toString());
        dialog.sureButton.performClick();
        assertEquals(0, pool.getCurrentSize());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutEndsTheServerSessionThenClearsTheApp() throws Exception {
        Session.login();
        HttpUrl url = HttpUrl.get(server.baseUrl());
        List<Cookie> session = AppSession.getInstance().getCookieStore().getCookies();
        SettingActivity settings = settings();
        Session.click(settings.tvExitLogin);
        assertTrue(settings.exitLoginDialog.isShowing());
        settings.exitLoginDialog.sureButton.performClick();
        Session.await(() -> !MyApplication.isLogin);
        assertEquals("登录", settings.tvExitLogin.getText().toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The old session cookie is no longer good on the server: sso/logout went out.
        AppSession.getInstance().getCookieStore().saveFromResponse(url, session);
        AtomicBoolean expired = new AtomicBoolean();
        new UserCenterBiz().getUserBaseInfo(new GetUserInfoListener() {
            public void getUserInfoSuccess(UserInfo data) { }
            public void getUserInfoFail(String error) { }
            public void timeOutCalled() { expired.set(true); }
        });
        Session.await(expired::get);
    }
}
