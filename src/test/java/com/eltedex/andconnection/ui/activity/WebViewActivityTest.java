/*
 * Exercises WebViewActivity on top of ScreenTestBase. Each test opens the screen on a loopback URL
 * and waits until the fragment has built its AgentWeb instance, then drives the fragment's WebView
 * and Chrome clients directly instead of loading real pages. The checks cover the title, sharing
 * the fields set through the JS bridge, refresh, link routing, the close icon, the isClose extra,
 * the cookies handed over after login, and links to apps that are not installed.
 */
package com.eltedex.andconnection.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.eltedex.andconnection.ui.activity.usercenter.ShareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import unnamed.AppSession;
import unnamed.JsInterface;

public class WebViewActivityTest extends ScreenTestBase {
    /**
     * Only compared with what the shadow WebView records as loaded.
     */
    private static final String URL = "http://127.0.0.1:8090/h5/fee";

    private WebViewActivity open(String isClose) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", URL);
        // isClose goes as a string and is left out when null, so the screen falls back on its
        // default.
        if (isClose != null) intent.putExtra("isClose", isClose);
        WebViewActivity web = start(WebViewActivity.class, intent);
        // mAgentWeb may not exist yet when setup returns, so nothing touches the WebView before
        // this wait ends.
        waitFor(() -> web.webFragment.mAgentWeb != null);
        return web;
    }

    private static WebView view(WebViewActivity web) {
        // Read anew each time, because a refresh may leave the fragment with a different WebView.
        return web.webFragment.mAgentWeb.getWebCreator().getWebView();
    }

    /** C10: loads the URL, takes the title, shares the JS bridge's fields, refreshes, routes links, closes. */
    @Test
    public void webPage() throws Exception {
        WebViewActivity web = open(null);
        WebView view = view(web);
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, web.webFragment.layHeaderBg.getVisibility());
        web.webFragment.mWebViewChromeClient.onReceivedTitle(view, "话费查询");
        waitFor(() -> "话费查询".equals(web.toolBarTitle.getText().toString()));

        // The bridge is registered under the name android; calling it directly plays the part of
        // page script.
        JsInterface js = (JsInterface) shadowOf(view).getJavascriptInterface("android");
        js.setShareInfo("1", "话费", "https://example.org/s", "查话费", "https://example.org/i.png");
        // The more icon opens the menu, and its share entry starts ShareActivity. The second,
        // third and fifth arguments of setShareInfo arrive as title, shareLink and imgLink.
        web.ivMore.performClick();
        web.shareView.performClick();
        Intent share = nextStarted(ShareActivity.class);
        assertEquals("话费", share.getStringExtra("title"));
        assertEquals("https://example.org/s", share.getStringExtra("shareLink"));
        assertEquals("https://example.org/i.png", share.getStringExtra("imgLink"));

        // A condition that is already true just idles the looper once, letting pending work such
        // as the click debounce pass before the next clicks.
        waitFor(() -> true);
        web.ivMore.performClick();
        web.refreshView.performClick();
        // A refresh must load the same URL again; the view is fetched again after it for the
        // checks that follow.
        assertEquals(URL, shadowOf(view(web)).getLastLoadedUrl());
        view = view(web);

        // A tel: link is taken over (true) and started as an implicit intent, so nextStarted(null)
        // finds it by its data.
        assertTrue(web.webFragment.mWebViewClient.shouldOverrideUrlLoading(view, request("tel:10086")));
        assertEquals("tel:10086", nextStarted(null).getDataString());
        String pay = "https://mclient.alipay.com/h5Continue.htm?h5_route_token=1";
        // This payment link stays inside the page: the WebView loads it itself instead of handing
        // it off.
        web.webFragment.mWebViewClient.shouldOverrideUrlLoading(view, request(pay));
        assertEquals(pay, shadowOf(view).getLastLoadedUrl());

        // With two history entries the page can go back, and onPageFinished is then expected to
        // show the close icon.
        shadowOf(view).pushEntryToHistory(URL);
        shadowOf(view).pushEntryToHistory(pay);
        web.webFragment.mWebViewClient.onPageFinished(view, pay);
        waitFor(() -> web.ivCloseWeb.getVisibility() == View.VISIBLE);
        web.ivCloseWeb.performClick();
        assertTrue(web.isFinishing());
    }

    /** C10 with "isClose" false: neither back nor close leaves the page. */
    @Test
    public void pageThatCannotBeClosed() throws Exception {
        WebViewActivity web = open("false");
        // Both back and the close icon are tried, and with isClose false neither may finish the
        // screen.
        web.onBackPressed();
        web.ivCloseWeb.performClick();
        assertFalse(web.isFinishing());
    }

    /** C10 signed in with two cookies: the page gets both. */
    @Test
    public void signedInPageGetsEveryCookie() throws Exception {
        // login leaves a SESSION cookie in the app's store. A second cookie is saved by hand for
        // the same URL, and opening the page must copy both into CookieManager.
        login();
        HttpUrl url = HttpUrl.get(URL);
        AppSession.getInstance().getCookieStore().saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "city=871; Path=/")));
        open(null);
        String cookies = CookieManager.getInstance().getCookie(URL);
        assertTrue(cookies, cookies.contains("SESSION=") && cookies.contains("city=871"));
    }

    /** C10: a link to an app that is not installed leaves the page as it is. */
    @Test
    public void linkToAnAppThatIsNotInstalled() throws Exception {
        WebViewActivity web = open(null);
        // With checkActivities on, starting an intent that no activity can handle throws, as it
        // would on a device without the app. The link must still be consumed and the screen must
        // stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(web.webFragment.mWebViewClient.shouldOverrideUrlLoading(view(web), request("weixin://dl/business")));
        assertFalse(web.isFinishing());
    }
}
