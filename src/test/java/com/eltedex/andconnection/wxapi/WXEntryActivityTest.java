/*
 * Checks that WXEntryActivity turns WeChat SDK responses into WeiXin events on the app's bus. A
 * share response becomes type 2 with its error code and finishes the activity. A sign-in response
 * becomes type 1 with the auth code. The class subscribes itself before each test and unsubscribes
 * after, so events do not leak between tests.
 */
package com.eltedex.andconnection.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltedex.andconnection.mvp.bean.weixin.WeiXin;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusUtil;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final List<WeiXin> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Registered before any activity is built, so no event posted from onResp is missed.
        EventBusUtil.register(this);
    }

    @After
    public void tearDown() {
        EventBusUtil.unregister(this);
    }

    @Subscribe
    public void onEvent(WeiXin event) {
        events.add(event);
    }

    @Test
    public void weChatResponsesBecomeWeiXinEvents() {
        WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        // User cancel is error code −2, the value read back from the first event.
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        share.onResp(shared);
        assertTrue(share.isFinishing());

        WXEntryActivity auth = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp signedIn = new SendAuth.Resp();
        signedIn.errCode = BaseResp.ErrCode.ERR_OK;
        signedIn.code = "wx-code";
        auth.onResp(signedIn);

        // Events are collected in posting order, so the share event comes first and the sign-in
        // event second.
        assertEquals(2, events.size());
        assertEquals(2, events.get(0).getType());
        assertEquals(-2, events.get(0).getErrCode());
        assertEquals(1, events.get(1).getType());
        assertEquals("wx-code", events.get(1).getCode());
    }
}
