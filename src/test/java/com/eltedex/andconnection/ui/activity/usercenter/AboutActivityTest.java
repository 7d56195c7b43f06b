/*
 * Drives the about screen from settings and checks its row list. It edits the test's data mid-test
 * so the version check turns into an update, then checks the app-info screen's version label.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import static com.eltedex.andconnection.AppTestSupport.click;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends UserCentreTestBase {

    /** D5: the server's rows after the fixed update row, which checks the version. */
    @Test
    public void listsTheServersRowsAfterTheUpdateRowWhichChecksTheVersion() throws Exception {
        SettingActivity settings = settings();
        click(settings.layAbout);
        AboutActivity about = next(AboutActivity.class);
        // The list fills from the server asynchronously, so the test polls until both rows exist
        // before reading their titles.
        waitFor(() -> about.configureList.size() == 2);
        assertEquals("检测更新", about.configureList.get(0).getMainTitle());
        assertEquals("用户协议", about.configureList.get(1).getMainTitle());

        row(about.rvContent, 0).performClick();
        waitFor(() -> "您已更新至最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Setting isUpdate to "1" in the version entry changes what the next check returns, so the
        // second tap ends in the update manager's dialog instead of a toast.
        data.getJSONObject("version").put("isUpdate", "1").put("upgradeMsg", "新版本");
        row(about.rvContent, 0).performClick();
        waitFor(() -> about.updateManager != null && about.updateManager.dialog.isShowing());
    }

    /** D6 */
    @Test
    public void appInfoShowsTheVersion() {
        AppInfoActivity info = start(AppInfoActivity.class, null);
        assertEquals("版本号:1.0", info.tvVersion.getText().toString());
    }
}
