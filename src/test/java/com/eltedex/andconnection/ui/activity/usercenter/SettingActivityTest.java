/*
 * Exercises the settings screen's rows. The password row's target depends on sign-in state and
 * login type, and the security switches are stored in preferences. The test also covers cache
 * clearing through Glide's bitmap pool and logout. The logout test puts the saved session cookie
 * back afterwards to show the server no longer accepts it.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import static com.eltedex.andconnection.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.usercenter.UserInfo;
import com.eltedex.andconnection.mvp.biz.usercenter.GetUserInfoListener;
import com.eltedex.andconnection.mvp.biz.usercenter.UserCenterBiz;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import unnamed.AppSession;
import unnamed.SpPrefs;

/** D2: the settings screen. */
public class SettingActivityTest extends UserCentreTestBase {

    @Test
    public void passwordRowFollowsTheLoginType() throws Exception {
        SettingActivity guest = settings();
        assertEquals("登录", guest.tvExitLogin.getText().toString());
        // A guest's exit row reads as a login button, and the password row sends the guest to the
        // login screen.
        click(guest.layPwd);
        assertNotNull(nextStarted(LoginActivity.class));

        login();
        SettingActivity user = settings();
        assertEquals("退出登录", user.tvExitLogin.getText().toString());
        click(user.layPwd);
        next(ChangePwdActivity.class);

        // Login type "2" makes the same row show the no-password dialog, and no change-password
        // screen is started.
        MyApplication.loginInfo.setLoginType("2");
        click(user.layPwd);
        assertTrue(user.noPasswordDialog.isShowing());
        assertNull(nextStarted(ChangePwdActivity.class));
    }

    @Test
    public void securitySwitchesStoreWhatStartUpAndUpdateRead() {
        SettingActivity settings = settings();
        click(settings.laySafe);
        SafeSettingActivity safe = next(SafeSettingActivity.class);
        // Both switches start on with nothing stored yet.
        assertTrue(safe.scAutoLogin.isChecked());
        assertTrue(safe.scInWifiAutoDownloadApk.isChecked());

        safe.scAutoLogin.performClick();
        safe.scInWifiAutoDownloadApk.performClick();
        // Each tap writes "0" to preferences at once. The default passed here is "1", so a missing
        // key would fail the check.
        assertEquals("0", SpPrefs.getString(safe, "isAutoLogin", "1"));
        assertEquals("0", SpPrefs.getString(safe, "autoDownLoad", "1"));
        // A fresh instance reads its switch state back from preferences, so the stored "0" shows
        // as off.
        assertFalse(start(SafeSettingActivity.class, null).scAutoLogin.isChecked());

        safe.scAutoLogin.performClick();
        // The default is "0" here, so only a written "1" passes.
        assertEquals("1", SpPrefs.getString(safe, "isAutoLogin", "0"));
    }

    @Test
    public void clearCacheEmptiesGlidesCachesAfterConfirming() {
        SettingActivity settings = settings();
        // One 8x8 ARGB bitmap goes into the pool, so a size of 0 afterwards shows the pool was
        // emptied rather than never filled.
        LruBitmapPool pool = (LruBitmapPool) Glide.get(settings).getBitmapPool();
        pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        click(settings.layClear);
        assertEquals("确定清理所有缓存?", settings.clearCacheDialog.contentText.getText().toString());
        settings.clearCacheDialog.sureButton.performClick();
        assertEquals(0, pool.getCurrentSize());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.clearCacheDialog.isShowing());
    }

    @Test
    public void logoutEndsTheServerSessionThenClearsTheApp() throws Exception {
        login();
        // The cookies are kept before logout so they can be restored afterwards.
        List<Cookie> session = AppSession.getInstance().getCookieStore().getCookies();
        SettingActivity settings = settings();
        click(settings.tvExitLogin);
        assertTrue(settings.exitLoginDialog.isShowing());
        settings.exitLoginDialog.findViewById(R.id.tv_dialog_sure).performClick();
        // Logout calls the server before clearing the app, so the test waits for the login flag to
        // drop instead of checking at once.
        waitFor(() -> !MyApplication.isLogin);
        assertEquals("登录", settings.tvExitLogin.getText().toString());
        assertNotNull(nextStarted(LoginActivity.class));

        // The old session cookie is no longer good on the server: sso/logout went out.
        AppSession.getInstance().getCookieStore().saveFromResponse(HttpUrl.get(server.baseUrl()), session);
        // Only timeOutCalled sets the flag; the success and failure callbacks leave it false. The
        // wait below therefore passes only through that path.
        AtomicBoolean expired = new AtomicBoolean();
        new UserCenterBiz().getUserBaseInfo(new GetUserInfoListener() {
            public void getUserInfoSuccess(UserInfo data) { }
            public void getUserInfoFail(String error) { }
            public void timeOutCalled() { expired.set(true); }
        });
        waitFor(expired::get);
    }
}
