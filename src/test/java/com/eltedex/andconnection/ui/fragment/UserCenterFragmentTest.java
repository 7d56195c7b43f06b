package com.eltedex.andconnection.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.eltedex.andconnection.ui.activity.MainActivity;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;
import com.eltedex.andconnection.ui.activity.usercenter.Session;
import com.eltedex.andconnection.ui.activity.usercenter.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import unnamed.AppSession;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private BackendServer server;
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        server = Session.backend();
    }

    @After
    public void tearDown() {
        Session.stop(server);
    }

    /** The main screen's "我的" tab. */
    private UserCenterFragment open() {
        host = Session.start(MainActivity.class, null);
        Session.click(host.layUserCenter);
        return host.userCenterFragment;
    }

    @Test
    public void signedInUserSeesInfoTilesMessageKeyManGridAndFunctions() throws Exception {
        Session.login();
        UserCenterFragment f = open();
        Session.await(() -> f.keyManList.size() == 1 && f.functionList.size() == 2
                && f.cvMessage.getVisibility() == View.VISIBLE && "余额".contentEquals(f.tvBalanceLabel.getText()));
        assertEquals("张三", f.tvUserName.getText().toString());
        assertEquals("138****8000", f.tvUserPhone.getText().toString());
        assertEquals("集团名称: 示例科技有限公司", f.tvComName.getText().toString());
        assertEquals(View.GONE, f.tvLogin.getVisibility());
        assertEquals("58.00", f.tvConsume.getText().toString());
        assertEquals(View.GONE, f.layPackage.getVisibility());
        assertEquals("2未读消息", f.tvMessage.getText().toString());
        assertEquals(2, f.rvContent.getAdapter().getItemCount());

        Session.click(f.tvSetting);
        Session.next(host, SettingActivity.class);
    }

    @Test
    public void guestSeesTheLoginButtonAndTheFunctionList() throws Exception {
        UserCenterFragment f = open();
        Session.await(() -> f.functionList.size() == 2);
        assertEquals(View.VISIBLE, f.tvLogin.getVisibility());
        assertEquals(View.GONE, f.tvUserName.getVisibility());
    }

    @Test
    public void expiredSessionShowsTheTokenDialogThenLogin() throws Exception {
        Session.login();
        AppSession.getInstance().getCookieStore().removeAll();
        UserCenterFragment f = open();
        Session.await(() -> f.tokenDialog.isShowing());
        f.tokenDialog.sureButton.performClick();
        assertNotNull(Session.nextStarted(host, LoginActivity.class));
    }
}
