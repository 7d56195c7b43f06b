/*
 * Tests the change-password screen, reached from settings after login. Its input checks run in a
 * fixed order and send nothing. A valid submission changes the password the server holds, so later
 * submissions must quote the new one.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import static com.eltedex.andconnection.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** D3: from the settings' password row, signed in with the service password. */
public class ChangePwdActivityTest extends UserCentreTestBase {
    private ChangePwdActivity screen;

    @Before
    public void open() throws Exception {
        login();
        SettingActivity settings = settings();
        click(settings.layPwd);
        screen = next(ChangePwdActivity.class);
    }

    /**
     * Fills the three fields, taps confirm and returns the first toast that appears. Resetting the
     * toast shadow first means the wait sees only this submission's toast, not one left from an
     * earlier call.
     */
    private String submit(String old, String fresh, String sure) throws Exception {
        screen.etOldPwd.setText(old);
        screen.etNewPwd.setText(fresh);
        screen.etSurePwd.setText(sure);
        ShadowToast.reset();
        click(screen.tvSure);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesThePasswordOnTheServer() throws Exception {
        assertEquals("原密码错误", submit("111111", "135790", "135790"));
        assertEquals("密码修改成功", submit("246810", "135790", "135790"));
        assertFalse(screen.loadingDialog.isShowing());
        // After the change above the server holds 135790, so quoting 246810 as the old password is
        // now refused.
        assertEquals("原密码错误", submit("246810", "000000", "000000"));
    }

    @Test
    public void fieldChecksComeInOrderAndSendNothing() throws Exception {
        assertEquals("请输入服务密码", submit("", "", ""));
        assertEquals("请输入新密码", submit("246810", "", ""));
        assertEquals("请确认新密码", submit("246810", "135790", ""));
        assertEquals("两次密码不一致", submit("246810", "135790", "135791"));
        // Every failure above stopped at a local check, so no request was made and no loading
        // dialog is left open.
        assertFalse(screen.loadingDialog.isShowing());
        // Nothing went out: the old password still holds.
        assertEquals("密码修改成功", submit("246810", "135790", "135790"));
    }
}
