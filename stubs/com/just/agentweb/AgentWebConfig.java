package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;

/**
 * Stand-in for AgentWeb's AgentWebConfig (com.just.agentweb, not served): the web views' disk cache and
 * cookies, kept by the platform's WebView cache folder and CookieManager.
 */
public class AgentWebConfig {

    public static void clearDiskCache(Context context) {
        delete(new File(context.getCacheDir(), "org.chromium.android_webview"));
        delete(new File(context.getDir("webview", Context.MODE_PRIVATE), "Cache"));
    }

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public static void syncCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
        CookieManager.getInstance().flush();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
