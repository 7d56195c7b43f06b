/*
 * Drives LoginActivity against a BackendServer started through AppTestSupport and records the type
 * of every EventMessage2 posted on the event bus. The tests cover the empty-field checks, the
 * server's wrong-password message, a password login with its app-wide state, its LOGIN event and
 * its saved history, an SMS-code login with the countdown, one-key login with and without a SIM,
 * and picking a saved account. Saved accounts are written as Gson JSON under the loginHis
 * preference before the screen opens.
 */
package com.eltedex.andconnection.ui.activity.user;

import static com.eltedex.andconnection.AppTestSupport.app;
import static com.eltedex.andconnection.AppTestSupport.click;
import static com.eltedex.andconnection.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.eltedex.andconnection.AppTestSupport;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.mvp.bean.LoginInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import unnamed.CryptoUtil;
import unnamed.EventBusUtil;
import unnamed.EventMessage2;
import unnamed.EventType;
import unnamed.SpPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;
    /**
     * Event types in the order they were posted, filled by onEvent.
     */
    private final List<EventType> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
        // Registering lets onEvent see what the login screen posts; unregistering in tearDown
        // stops this instance from collecting events from later tests.
        EventBusUtil.register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusUtil.unregister(this);
        AppTestSupport.stop(server);
    }

    @Subscribe
    public void onEvent(EventMessage2<?> message) {
        events.add(message.getType());
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * A null pwd means no saved password, so auto-login and remember-password are off as well.
     * Otherwise the password is stored encrypted with CryptoUtil.encrypt, the same form the
     * decrypt check below expects from the screen.
     */
    private static LoginInfoBean saved(String phone, String pwd) {
        LoginInfoBean bean = new LoginInfoBean();
        bean.setPhone(phone);
        bean.setPwd(pwd == null ? null : CryptoUtil.encrypt(pwd));
        bean.setAutoLoginIn(pwd != null);
        bean.setRememberPwd(pwd != null);
        bean.setLoginType("1");
        return bean;
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() {
        LoginActivity activity = open();
        // The phone number is checked first and the password second, so each click shows only the
        // first missing field.
        click(activity.tvLogin);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        activity.mEtPhoneNum.setText("13800138000");
        click(activity.tvLogin);
        assertEquals("请输入服务密码", ShadowToast.getTextOfLatestToast());
        // The loading dialog never opened, which shows that the checks stopped before any request.
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = open();
        activity.mEtPhoneNum.setText("13800138000");
        activity.etPwd.setText("111111");
        click(activity.tvLogin);
        // The toast carries the message from the server's reply, not a local one.
        await(() -> "服务密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(MyApplication.isLogin);
    }

    @Test
    public void passwordLoginSetsStateTellsTheScreensClosesAndKeepsHistory() throws Exception {
        SpPrefs.putString(app(), "loginHis", new Gson().toJson(Arrays.asList(
                saved("13900000001", null), saved("13900000002", null), saved("13900000003", null))));
        LoginActivity activity = open();
        activity.mEtPhoneNum.setText("13800138000");
        activity.etPwd.setText("246810");
        click(activity.tvLogin);
        await(activity::isFinishing);
        assertTrue(MyApplication.isLogin);
        assertEquals("13800138000", MyApplication.loginInfo.getMobile());
        // Exactly one event, LOGIN.
        assertEquals(Arrays.asList(EventType.LOGIN), events);

        List<LoginInfoBean> history = new Gson().fromJson(SpPrefs.getString(app(), "loginHis", ""),
                new TypeToken<List<LoginInfoBean>>() { }.getType());
        // History stays at three entries. The oldest entry, 13900000001, is dropped and the new
        // account is added at the end: [..01, ..02, ..03] becomes [..02, ..03, 13800138000].
        assertEquals(3, history.size());
        assertEquals("13900000002", history.get(0).getPhone());
        LoginInfoBean last = history.get(2);
        assertEquals("13800138000", last.getPhone());
        // The password is saved encrypted, and it decrypts back to what was typed.
        assertNotEquals("246810", last.getPwd());
        assertEquals("246810", CryptoUtil.decrypt(last.getPwd()));
    }

    @Test
    public void smsModeGetsACodeCountsDownAndLogsIn() throws Exception {
        LoginActivity activity = open();
        // SMS mode shows the get-code button and hides the reset-password link.
        click(activity.rbSmsPwdLogin);
        assertEquals(View.VISIBLE, activity.tvGetCode.getVisibility());
        assertEquals(View.INVISIBLE, activity.tvResetPwd.getVisibility());
        activity.mEtPhoneNum.setText("13800138000");
        click(activity.tvGetCode);
        await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The button stays disabled while the countdown runs; 30 s of looper time is enough for it
        // to end.
        assertFalse(activity.tvGetCode.isEnabled());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(activity.tvGetCode.isEnabled());

        // The code is the one the server issued for this number.
        activity.etPwd.setText(AppTestSupport.smsCode("13800138000"));
        click(activity.tvLogin);
        await(activity::isFinishing);
        // An SMS login has type 2, while a password login uses type 1.
        assertEquals("2", MyApplication.loginInfo.getLoginType());
        List<LoginInfoBean> history = new Gson().fromJson(SpPrefs.getString(app(), "loginHis", ""),
                new TypeToken<List<LoginInfoBean>>() { }.getType());
        // An SMS login saves no password in the history.
        assertEquals(null, history.get(0).getPwd());
    }

    @Test
    public void oneKeyButtonSignsInWithTheSimsNumber() throws Exception {
        // Sets up a SIM on mobile data so that one-key login can get the number.
        AppTestSupport.simOnMobileData();
        LoginActivity activity = open();
        // The one-key button is enabled asynchronously, so the test waits before clicking it.
        await(activity.tvQuickLogin::isEnabled);
        click(activity.tvQuickLogin);
        await(activity::isFinishing);
        assertTrue(MyApplication.isLogin);
        assertEquals("13800138000", MyApplication.loginInfo.getMobile());
        assertEquals(Arrays.asList(EventType.LOGIN), events);
    }

    @Test
    public void oneKeyWithoutASimShowsTheSdksReason() throws Exception {
        LoginActivity activity = open();
        await(activity.tvQuickLogin::isEnabled);
        click(activity.tvQuickLogin);
        // Without the SIM setup, the toast shows the reason text passed up from the SDK.
        await(() -> "手机未安装SIM卡".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickingASavedAccountFillsPhoneAndRememberedPassword() {
        SpPrefs.putString(app(), "loginHis", new Gson().toJson(Arrays.asList(
                saved("13800138000", "246810"), saved("13900000009", null))));
        LoginActivity activity = open();
        // When the screen opens, the phone field is filled from the last saved entry, not the
        // first.
        assertEquals("13900000009", activity.mEtPhoneNum.getText().toString());
        activity.mEtPhoneNum.setText("1");
        // Both saved numbers start with 1, so typing 1 shows both in the dropdown.
        assertEquals(2, activity.mEtPhoneNum.getAdapter().getCount());
        // The listener is called with null views and only position 0, the first saved account.
        activity.mEtPhoneNum.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("13800138000", activity.mEtPhoneNum.getText().toString());
        // The remembered password is decrypted back into the field and the remember box is
        // checked.
        assertEquals("246810", activity.etPwd.getText().toString());
        assertTrue(activity.rememberPwdCheck.isChecked());

        // The reset link opens ResetPwdActivity.
        click(activity.findViewById(R.id.tv_reset_pwd));
        assertEquals(ResetPwdActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
