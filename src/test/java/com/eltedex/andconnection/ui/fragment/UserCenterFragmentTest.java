/*
 * Checks the user-centre tab in three states: a signed-in user, a guest, and a signed-in user
 * whose session cookie was removed. It reads the fragment's fields only once the server's
 * asynchronous responses have filled them.
 */
package com.eltedex.andconnection.ui.fragment;

import static com.eltedex.andconnection.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.eltedex.andconnection.ui.activity.WebViewActivity;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;
import com.eltedex.andconnection.ui.activity.usercenter.SettingActivity;
import com.eltedex.andconnection.ui.activity.usercenter.UserCentreTestBase;

import org.junit.Test;

import unnamed.AppSession;

/** D1: the user centre, the main screen's "我的" tab. */
public class UserCenterFragmentTest extends UserCentreTestBase {

    @Test
    public void signedInUserSeesInfoTilesMessageKeyManGridAndFunctions() throws Exception {
        login();
        UserCenterFragment f = userCentre();
        // Several responses fill the tab independently. The wait therefore covers the key-man
        // list, function list, message card and balance label together before any field is read.
        waitFor(() -> f.keyManList.size() == 1 && f.functionList.size() == 2
                && f.cvMessage.getVisibility() == View.VISIBLE && "余额".contentEquals(f.tvBalanceLabel.getText()));
        assertEquals("张三", f.tvUserName.getText().toString());
        // The phone number is shown masked, with its middle four digits hidden.
        assertEquals("138****8000", f.tvUserPhone.getText().toString());
        assertEquals("集团名称: 示例科技有限公司", f.tvComName.getText().toString());
        assertEquals(View.GONE, f.tvLogin.getVisibility());
        assertEquals("58.00", f.tvConsume.getText().toString());
        assertEquals(View.GONE, f.layPackage.getVisibility());
        // The unread count is placed in front of the message text.
        assertEquals("2未读消息", f.tvMessage.getText().toString());
        assertEquals(2, f.rvContent.getAdapter().getItemCount());

        click(f.tvSetting);
        assertEquals("退出登录", next(SettingActivity.class).tvExitLogin.getText().toString());
    }

    /** A function row that needs login sends a guest to LoginActivity; the others open their page. */
    @Test
    public void guestSeesTheLoginButtonAndTheFunctionList() throws Exception {
        UserCenterFragment f = userCentre();
        waitFor(() -> f.functionList.size() == 2);
        assertEquals(View.VISIBLE, f.tvLogin.getVisibility());
        assertEquals(View.GONE, f.tvUserName.getVisibility());
        // Row 0 needs login, so a guest is sent to LoginActivity. Row 1 does not, and it opens
        // WebViewActivity with its page address in the "url" extra.
        row(f.rvContent, 0).performClick();
        assertNotNull(nextStarted(LoginActivity.class));
        row(f.rvContent, 1).performClick();
        assertEquals("http://127.0.0.1:8090/h5/help", nextStarted(WebViewActivity.class).getStringExtra("url"));
    }

    /** Code 4002: the session cookie has run out while the app still counts as signed in. */
    @Test
    public void expiredSessionShowsTheTokenDialogThenLogin() throws Exception {
        login();
        // Clearing every cookie after login leaves the app's signed-in state in place while its
        // requests go out with no session.
        AppSession.getInstance().getCookieStore().removeAll();
        UserCenterFragment f = userCentre();
        waitFor(() -> f.tokenDialog.isShowing());
        // Confirming the dialog is what starts the login screen.
        f.tokenDialog.sureButton.performClick();
        assertNotNull(nextStarted(LoginActivity.class));
    }
}
