/*
 * Drives ResetPwdActivity against a BackendServer started through AppTestSupport. One test gets an
 * SMS code, fails the on-screen check that both new passwords match, then resets the password; the
 * other submits a code that the server refuses.
 */
package com.eltedex.andconnection.ui.activity.user;

import static com.eltedex.andconnection.AppTestSupport.await;
import static com.eltedex.andconnection.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltedex.andconnection.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void getsACodeAndResetsAfterTheFieldChecks() throws Exception {
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        activity.etPhone.setText("13800138000");
        click(activity.tvGetCode);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Sending a code disables the get-code button for its countdown.
        assertFalse(activity.tvGetCode.isEnabled());

        activity.etIdCard.setText("530102199001011234");
        activity.etCode.setText(AppTestSupport.smsCode("13800138000"));
        activity.etNewPwd.setText("135790");
        // 135790 and 135791 differ only in the last digit. The mismatch is caught on the device,
        // so the loading dialog never opens.
        activity.etSurePwd.setText("135791");
        click(activity.tvSure);
        assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());

        activity.etSurePwd.setText("135790");
        click(activity.tvSure);
        // A successful reset finishes the screen, and the success toast is checked after it.
        await(activity::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() throws Exception {
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        activity.etPhone.setText("13800138000");
        activity.etIdCard.setText("530102199001011234");
        // No code was requested in this test, so the server refuses this one and the screen stays
        // open.
        activity.etCode.setText("000000");
        activity.etNewPwd.setText("135790");
        activity.etSurePwd.setText("135790");
        click(activity.tvSure);
        await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }
}
