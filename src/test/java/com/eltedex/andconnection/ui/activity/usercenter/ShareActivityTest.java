package com.eltedex.andconnection.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.mvp.bean.weixin.WeiXin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import unnamed.EventBusUtil;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Session.backend();
    }

    @After
    public void tearDown() {
        Session.stop(server);
    }

    @Test
    public void sharesTheEditedTextBySmsAndTheLinkThroughWeChat() throws Exception {
        SettingActivity settings = SettingActivityTest.settings();
        Session.click(settings.layShare);
        ShareActivity share = Session.next(settings, ShareActivity.class);
        share.mShareContent.setText("和连接，欢迎使用");
        Session.click(share.tvShare);
        share.shareDialog.findViewById(R.id.tv_share_sms).performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("和连接，欢迎使用 https://app.example/appdwnl/hlj/", sms.getStringExtra("sms_body"));

        Session.click(share.tvShare);
        share.shareDialog.findViewById(R.id.tv_share_moments).performClick();
        // The WeChat SDK finds no WeChat app on this machine and sends nothing.
        assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        // WXEntryActivity's answer for a share (type 2) comes back on the bus.
        EventBusUtil.post(new WeiXin(2, 0, ""));
        Session.await(() -> "微信分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
