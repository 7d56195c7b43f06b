package com.eltedex.andconnection.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Session.backend();
    }

    @After
    public void tearDown() {
        Session.stop(server);
    }

    private View row(AboutActivity about, int index) {
        about.rvContent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        about.rvContent.layout(0, 0, 480, 800);
        return about.rvContent.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void listsTheServersRowsAfterTheUpdateRowWhichChecksTheVersion() throws Exception {
        SettingActivity settings = SettingActivityTest.settings();
        Session.click(settings.layAbout);
        AboutActivity about = Session.next(settings, AboutActivity.class);
        Session.await(() -> about.configureList.size() == 3);
        assertEquals("检测更新", about.configureList.get(0).getMainTitle());
        assertEquals("用户协议", about.configureList.get(2).getMainTitle());

        row(about, 0).performClick();
        Session.await(() -> "您已更新至最新版本".equals(ShadowToast.getTextOfLatestToast()));

        server.data.getJSONObject("app").getJSONObject("version").put("isUpdate", "1").put("upgradeMsg", "新版本");
        row(about, 0).performClick();
        Session.await(() -> about.updateDialog != null && about.updateDialog.dialog.isShowing());
    }

    @Test
    public void appInfoShowsTheVersion() {
        AppInfoActivity info = Session.start(AppInfoActivity.class, null);
        assertEquals("版本号:1.0", info.tvVersion.getText().toString());
    }
}
