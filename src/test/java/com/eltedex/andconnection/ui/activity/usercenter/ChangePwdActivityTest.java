package com.eltedex.andconnection.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    private BackendServer server;
    private ChangePwdActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Session.backend();
        Session.login();
        SettingActivity settings = SettingActivityTest.settings();
        Session.click(settings.layPwd);
        screen = Session.next(settings, ChangePwdActivity.class);
    }

    @After
    public void tearDown() {
        Session.stop(server);
    }

    private String submit(String old, String fresh, String sure) throws Exception {
        screen.etOldPwd.setText(old);
        screen.etNewPwd.setText(fresh);
        screen.etSurePwd.setText(sure);
        ShadowToast.reset();
        Session.click(screen.tvSure);
        Session.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesThePasswordOnTheServer() throws Exception {
        assertEquals("原密码错误", submit("111111", "135790", "135790"));
        assertEquals("密码修改成功", submit("246810", "135790", "135790"));
        assertFalse(screen.loadingDialog.isShowing());
        assertEquals("原密码错误", submit("246810", "000000", "000000"));
    }

    @Test
    public void fieldChecksComeInOrderAndSendNothing() throws Exception {
        assertEquals("请输入服务密码", submit("", "", ""));
        assertEquals("请输入新密码", submit("246810", "", ""));
        assertEquals("请确认新密码", submit("246810", "135790", ""));
        assertEquals("两次密码不一致", submit("246810", "135790", "135791"));
        assertFalse(screen.loadingDialog.isShowing());
        // Nothing went out: the old password still holds.
        assertEquals("密码修改成功", submit("246810", "135790", "135790"));
    }
}
