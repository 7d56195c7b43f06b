/*
 * Opens the share screen from settings and shares edited text two ways. By SMS, the started intent
 * carries the text followed by the download link. Through WeChat, the result comes back later as a
 * bus event that the screen answers with a toast.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import static com.eltedex.andconnection.AppTestSupport.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.mvp.bean.weixin.WeiXin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.EventBusUtil;

public class ShareActivityTest extends UserCentreTestBase {

    /** D4: from the settings' share row. */
    @Test
    public void sharesTheEditedTextBySmsAndTheLinkThroughWeChat() throws Exception {
        SettingActivity settings = settings();
        click(settings.layShare);
        ShareActivity share = next(ShareActivity.class);
        share.mShareContent.setText("和连接，欢迎使用");
        click(share.tvShare);
        share.shareDialog.findViewById(R.id.tv_share_sms).performClick();
        Intent sms;
        // Skips any other intents the share flow started until the SENDTO one. If none is found,
        // sms ends null and the assertion below throws.
        while ((sms = nextStarted(null)) != null && !Intent.ACTION_SENDTO.equals(sms.getAction())) {
        }
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("和连接，欢迎使用 https://app.example/appdwnl/hlj/", sms.getStringExtra("sms_body"));

        click(share.tvShare);
        share.shareDialog.findViewById(R.id.tv_share_moments).performClick();
        // The WeChat SDK finds no WeChat app on this machine and sends nothing.
        assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());

        // WXEntryActivity's answer for a share (type 2) comes back on the bus.
        EventBusUtil.post(new WeiXin(2, 0, ""));
        // Type 2 with error code 0 is the share-success case, so the screen's toast is awaited.
        waitFor(() -> "微信分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
