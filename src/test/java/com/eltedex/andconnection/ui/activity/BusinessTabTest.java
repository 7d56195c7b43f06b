/*
 * Tests the government-business tab inside MainActivity using ScreenTestBase's startMain, login,
 * waitFor, nextStarted and its data object. The tests edit data's JSON to change what the backend
 * returns next. Each test starts MainActivity and lets the tab's presenter fetch. Some then change
 * data and call a presenter method again to see how the tab reacts. Dialogs are found through
 * ShadowDialog and activity starts through the recorded intents.
 */
package com.eltedex.andconnection.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;
import com.eltedex.andconnection.ui.activity.usercenter.ShareActivity;
import com.eltedex.andconnection.ui.fragment.GovernmentBusinessFragment;
import com.google.zxing.client.android.Intents;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppSession;
import unnamed.EventBusUtil;
import unnamed.EventMessage2;
import unnamed.EventType;
import unnamed.LogoutDialog;
import unnamed.NoticeDialog;
import unnamed.PopupDialog;
import unnamed.SpPrefs;

public class BusinessTabTest extends ScreenTestBase {

    /**
     * Looks through every dialog shown so far and returns the first of the given type that is
     * still showing, so dismissed ones are skipped; null if there is none.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    /** C4: guest header, banner, content; after login the user's header and button grid; refresh drops the 900 s cache; share. */
    @Test
    public void headerBannerButtonsContentRefreshAndShare() throws Exception {
        GovernmentBusinessFragment tab = startMain().governmentBusinessFragment;
        // The content list and the banner come from separate replies, so both are waited for
        // before any check.
        waitFor(() -> tab.contentAdapter.getItemCount() == 1 && tab.bannerList != null);
        assertEquals(View.VISIBLE, tab.tvLogin.getVisibility());
        assertEquals(View.GONE, tab.rvMainButton.getVisibility());
        ((ViewPager) tab.banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:8090/h5/5g", nextStarted(WebViewActivity.class).getStringExtra("url"));

        login();
        // After login() the LOGIN event is posted so the tab reloads as a user; the header then
        // shows the phone with its middle four digits masked.
        EventBusUtil.post(new EventMessage2<>(EventType.LOGIN));
        waitFor(() -> tab.buttonAdapter.getItemCount() == 2);
        assertEquals("138****8000", tab.userPhone.getText().toString());
        assertEquals(View.VISIBLE, tab.rvMainButton.getVisibility());

        // Removes the first button from the backend data and asks again. The count stays 2 because
        // the earlier reply is still cached; only the refresh item in the more menu drops the
        // cache and gives 1.
        data.getJSONObject("bannerAndButton").getJSONArray("gg").remove(0);
        tab.presenter.getMainData();
        waitFor(() -> true);
        assertEquals(2, tab.buttonAdapter.getItemCount());
        tab.ivMore.performClick();
        tab.refreshTextView.performClick();
        waitFor(() -> tab.buttonAdapter.getItemCount() == 1);

        tab.ivMore.performClick();
        tab.shareTextView.performClick();
        assertNotNull(nextStarted(ShareActivity.class));
    }

    /** C5: the popup of this launch opens its link; its place is kept for the next launch. */
    @Test
    public void popupOpensItsLink() throws Exception {
        MainActivity main = startMain();
        waitFor(() -> shown(PopupDialog.class) != null);
        shown(PopupDialog.class).findViewById(R.id.iv_popup).performClick();
        assertEquals("http://127.0.0.1:8090/h5/pop1", nextStarted(WebViewActivity.class).getStringExtra("url"));
        // Read through main as the Context; 0 is the index of the popup just shown, while -1 would
        // mean nothing was saved.
        assertEquals(0, SpPrefs.getInt(main, "pop_position", -1));
    }

    /** C6: no notice opens the pending ad link once; type 1 blocks with a dialog; type 2 opens a page that can't be closed. */
    @Test
    public void serviceNotices() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A pending ad link under "adv", as AdvertisementActivity stores on a tap, opens as soon
        // as the main screen starts with no notice set. It is then cleared to empty so it opens
        // once.
        SpPrefs.putString(app, "adv", "http://127.0.0.1:8090/h5/ad1");
        GovernmentBusinessFragment tab = startMain().governmentBusinessFragment;
        assertEquals("http://127.0.0.1:8090/h5/ad1", awaitStarted(WebViewActivity.class).getStringExtra("url"));
        assertEquals("", SpPrefs.getString(app, "adv", ""));

        // A type 1 notice shows NoticeDialog with no buttons and cannot be cancelled, which holds
        // the user on it.
        data.put("notice", new JSONObject().put("noticeType", "1").put("noticeTitle", "系统维护").put("noticeContent", "维护中\\n请稍候"));
        tab.presenter.getServiceNotice();
        waitFor(() -> shown(NoticeDialog.class) != null);
        NoticeDialog notice = shown(NoticeDialog.class);
        assertEquals("系统维护", notice.titleText.getText().toString());
        assertEquals(View.GONE, notice.buttonLayout.getVisibility());
        assertFalse(shadowOf(notice).isCancelable());

        // A type 2 notice shows no dialog; it opens its URL in WebViewActivity with isClose
        // "false".
        data.put("notice", new JSONObject().put("noticeType", "2").put("noticeUrl", "http://127.0.0.1:8090/h5/maintain"));
        tab.presenter.getServiceNotice();
        Intent page = awaitStarted(WebViewActivity.class);
        assertEquals("http://127.0.0.1:8090/h5/maintain", page.getStringExtra("url"));
        assertEquals("false", page.getStringExtra("isClose"));
    }

    /** C7: a forced update can't be put off; an optional one downloads quietly on Wi-Fi. */
    @Test
    public void updateCheck() throws Exception {
        // Both flags are strings in the version reply; "1" and "1" give a forced update, whose
        // dialog hides its cancel button and ignores back.
        data.getJSONObject("version").put("isUpdate", "1").put("isForce", "1").put("newVersion", "2.0.0")
                .put("downLoadUrlInner", "http://127.0.0.1:8090/app.apk");
        MainActivity main = startMain();
        GovernmentBusinessFragment tab = main.governmentBusinessFragment;
        // Checks updateManager for null before its dialog, so the lambda doesn't throw while the
        // reply is still pending.
        waitFor(() -> tab.updateManager != null && tab.updateManager.dialog != null);
        Dialog dialog = tab.updateManager.dialog;
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_cancel).getVisibility());

        // With isForce "0" and the active network switched to Wi-Fi, the next version check
        // enqueues the APK with DownloadManager instead of asking. The request count shows exactly
        // one download.
        data.getJSONObject("version").put("isForce", "0");
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        tab.presenter.checkVersion();
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals("http://127.0.0.1:8090/app.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    /** C8: a guest goes to login; a user with the camera scans, and a URL result opens a web page. */
    @Test
    public void scan() throws Exception {
        MainActivity main = startMain();
        GovernmentBusinessFragment tab = main.governmentBusinessFragment;
        // As a guest, the scan icon leads to LoginActivity instead of the scanner.
        tab.ivScan.performClick();
        assertNotNull(nextStarted(LoginActivity.class));

        login();
        // CAMERA is granted after login, so the second tap opens ScanCodeActivity without asking
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        waitFor(() -> true);
        tab.ivScan.performClick();
        Intent scan = nextStarted(ScanCodeActivity.class);
        assertNotNull(scan);
        // Starts the scanner from the recorded intent to check its toolbar title.
        ScanCodeActivity scanner = start(ScanCodeActivity.class, scan);
        assertEquals("扫一扫", ((android.widget.TextView) scanner.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // Feeds a scan result back to MainActivity as if the scanner had returned it; a URL in
        // Intents.Scan.RESULT opens WebViewActivity with that URL.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "https://example.org/qr"));
        assertEquals("https://example.org/qr", nextStarted(WebViewActivity.class).getStringExtra("url"));
    }

    /** C9: logging out from the header clears the session, tells the screens, and opens the login. */
    @Test
    public void logoutFromHeader() throws Exception {
        // Logging in before the screen starts makes the header show the user's phone from the
        // first frame.
        login();
        GovernmentBusinessFragment tab = startMain().governmentBusinessFragment;
        assertEquals(View.VISIBLE, tab.userPhone.getVisibility());
        tab.civUserIcon.performClick();
        // Confirms in LogoutDialog; afterwards the static login state, the cookie store and the
        // header must all be back to guest.
        shown(LogoutDialog.class).findViewById(R.id.tv_dialog_sure).performClick();
        waitFor(() -> true);
        assertFalse(MyApplication.isLogin);
        assertNull(MyApplication.loginInfo);
        assertTrue(AppSession.getInstance().getCookieStore().getCookies().isEmpty());
        assertEquals(View.VISIBLE, tab.tvLogin.getVisibility());
        assertNotNull(nextStarted(LoginActivity.class));
    }
}
