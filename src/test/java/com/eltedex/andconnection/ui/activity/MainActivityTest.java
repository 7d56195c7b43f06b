/*
 * Tests MainActivity's bottom tabs, float button, ad prefetch and push handling with
 * ScreenTestBase's startMain, waitFor, nextStarted and request helpers and its server and data.
 * Some tests swap a backend route through server.route so a request fails, or so replies are
 * counted and vary. They then check what the screen keeps or shows. Presenter methods are called
 * again directly to replay a request at a chosen moment, such as after a tab switch.
 */
package com.eltedex.andconnection.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;
import com.eltedex.pushlibrary.event.EventMessage;
import com.eltedex.pushlibrary.event.PushMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import unnamed.SpPrefs;

public class MainActivityTest extends ScreenTestBase {

    /** C1: tabs from ecp/queryBottomNavigation, switching, a guest on a login-only tab, back twice. */
    @Test
    public void tabsComeFromTheServerAndSwitch() throws Exception {
        MainActivity main = startMain();
        waitFor(() -> main.mainTabs != null);
        assertEquals("政企", main.tvBusiness.getText().toString());
        assertEquals("个人业务", main.tvPersonalBusiness.getText().toString());

        main.layRights.performClick();
        // mAgentWeb is only set after the click and the tab's setup, so the test waits for it
        // before reading the URL its WebView last loaded.
        waitFor(() -> main.rightsFragment.mAgentWeb != null);
        WebView web = main.rightsFragment.mAgentWeb.getWebCreator().getWebView();
        assertEquals("http://127.0.0.1:8090/h5/rights", shadowOf(web).getLastLoadedUrl());
        assertEquals(main.getResources().getColor(R.color.button_click), main.tvRights.getCurrentTextColor());
        assertTrue(main.governmentBusinessFragment.isHidden());
        // A guest may open the rights tab, so no login screen is started.
        assertNull(nextStarted(LoginActivity.class));
        // A link in a tab's page opens in a new web screen, so the tab stays on its page.
        assertTrue(main.rightsFragment.mWebViewClient.shouldOverrideUrlLoading(web, request("http://127.0.0.1:8090/h5/rights/1")));
        assertEquals("http://127.0.0.1:8090/h5/rights/1", nextStarted(WebViewActivity.class).getStringExtra("url"));

        main.layPersonalBusiness.performClick();
        // Personal business is a login-only tab in the server's list, so a guest gets
        // LoginActivity.
        assertNotNull(nextStarted(LoginActivity.class));

        // The first back press keeps the activity; only a second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** C1 on a failing request: no tabs from the server, so the labels stay and no tab asks a guest to sign in. */
    @Test
    public void failedTabRequestKeepsDefaults() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Every tab request gets a 500 with a message; the recorded paths show the request was
        // made.
        server.route("ecp/queryBottomNavigation", r -> {
            asked.add(r.path);
            return BackendServer.reply(500, "服务繁忙", null);
        });
        MainActivity main = startMain();
        // Waiting for the request, then a short real sleep, lets the failed reply reach the main
        // looper before the checks.
        waitFor(() -> !asked.isEmpty());
        Thread.sleep(100);
        waitFor(() -> true);
        assertNull(main.mainTabs);
        // The layout's default label stays when no tabs come back.
        assertEquals("政企业务", main.tvBusiness.getText().toString());
        main.layPersonalBusiness.performClick();
        assertNull(nextStarted(LoginActivity.class));
    }

    /** C2 and C3: the float button opens its link; the unexpired ads are kept for the next launch. */
    @Test
    public void floatButtonAndAdPrefetch() throws Exception {
        MainActivity main = startMain();
        // floatShown turns true once the float window reply has been handled.
        waitFor(() -> main.floatShown);
        assertEquals(View.VISIBLE, main.dragLayoutView.getVisibility());
        main.dragLayoutView.performClick();
        assertEquals("http://127.0.0.1:8090/h5/activity", nextStarted(WebViewActivity.class).getStringExtra("url"));
        // Switching to the user center hides the float button, which belongs to the first tab.
        main.layUserCenter.performClick();
        assertEquals(View.GONE, main.dragLayoutView.getVisibility());

        // Waits for the prefetch to store ads under "imgs", which AdvertisementActivity reads on
        // the next launch; exactly one must be kept.
        waitFor(() -> SpPrefs.getObject(main, "imgs") != null);
        List<Advertisement> ads = (List<Advertisement>) SpPrefs.getObject(main, "imgs");
        assertEquals(1, ads.size());
        assertEquals("http://127.0.0.1:8090/h5/ad1", ads.get(0).getBizLink());
    }

    /** C2 with the float reply arriving after a switch to another tab: the button waits for tab 0. */
    @Test
    public void floatReplyAfterATabSwitchShowsOnlyOnTabZero() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server.route("ecp/queryFloatWindow", r -> {
            asked.add(r.path);
            // The first reply carries openType "0", and later ones the real float data, so the
            // replayed request brings the button only after the tab switch.
            return BackendServer.reply(200, "成功", asked.size() == 1 ? new JSONObject().put("openType", "0") : data.get("floatWindow"));
        });
        MainActivity main = startMain();
        waitFor(() -> asked.size() == 1);
        // Switch to the user center, then replay the request: when the reply is handled, the
        // button stays hidden because tab 0 is not current.
        main.layUserCenter.performClick();
        main.presenter.getFloatViewData();
        waitFor(() -> main.floatShown);
        assertEquals(View.GONE, main.dragLayoutView.getVisibility());
        main.layBusiness.performClick();
        // Back on the first tab, the waiting button appears.
        assertEquals(View.VISIBLE, main.dragLayoutView.getVisibility());
    }

    /** C11: tokens (Xiaomi's on the bus, Huawei's through its listener) reach svc/system/getPush; a push click opens its URL. */
    @Test
    public void pushTokensUploadedAndPushClickOpens() throws Exception {
        List<String> tokens = new CopyOnWriteArrayList<>();
        server.route("svc/system/getPush", r -> {
            // Records each deviceCode posted to the push endpoint, in arrival order.
            tokens.add(new JSONObject(r.body).getString("deviceCode"));
            return BackendServer.reply(200, "成功", null);
        });
        MainActivity main = startMain();
        // One token arrives on its own at startup; initHuaWeiPush then sends a second one, and the
        // two must differ.
        waitFor(() -> tokens.size() == 1);
        main.presenter.initHuaWeiPush(main);
        waitFor(() -> tokens.size() == 2);
        assertFalse(tokens.get(0).equals(tokens.get(1)));

        // Posting an EventMessage with code 101 carrying a PushMessage on the default bus plays a
        // push click; MainActivity opens its URL in WebViewActivity.
        EventBus.getDefault().post(new EventMessage(101, new PushMessage("https://example.org/push")));
        waitFor(() -> true);
        assertEquals("https://example.org/push", nextStarted(WebViewActivity.class).getStringExtra("url"));
    }
}
