/*
 * Bridges page JavaScript and the app. setShareInfo stores the page's share fields here, and
 * shareImage later copies them into the ShareActivity intent, so without an earlier setShareInfo
 * those extras are null. callBackToJs runs the other way, calling a named JavaScript function
 * through AgentWeb on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.eltedex.andconnection.ui.activity.usercenter.ShareActivity;
import com.just.agentweb.AgentWeb;

/**
 * The "android" object of the app's web pages. A page sets what its share menu shares
 * (android.setShareInfo) and asks to share a picture (android.shareImage); the app answers the page
 * through callBackToJs, e.g. the share result to its shareImage(type, success, message) function.
 */
public class JsInterface {
    public String shareType;
    public String shareTitle;
    public String shareUrl;
    public String shareContent;
    public String shareImgLink;

    public AgentWeb agentWeb;
    public Activity activity;

    public JsInterface(AgentWeb agentWeb, Activity activity) {
        this.agentWeb = agentWeb;
        this.activity = activity;
    }

    @JavascriptInterface
    public void setShareInfo(String shareType, String title, String url, String content, String imgLink) {
        this.shareType = shareType;
        this.shareTitle = title;
        this.shareUrl = url;
        this.shareContent = content;
        this.shareImgLink = imgLink;
    }

    /** Opens the share screen for the picture at imgLink, with the page's other share fields. */
    @JavascriptInterface
    public void shareImage(String imgLink) {
        // The image given here replaces the one from setShareInfo, and it is kept for later
        // shares.
        shareImgLink = imgLink;
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("shareType", shareType);
        intent.putExtra("title", shareTitle);
        intent.putExtra("shareLink", shareUrl);
        intent.putExtra("content", shareContent);
        intent.putExtra("imgLink", shareImgLink);
        activity.startActivity(intent);
    }

    public void callBackToJs(final String method, final String... params) {
        // WebView calls must happen on the UI thread, so runOnUiThread posts the call there. It
        // runs at once if the caller is already on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                agentWeb.getJsAccessEntrace().quickCallJs(method, params);
            }
        });
    }
}
