/*
 * Builds each analytics event from common parameters (app version, OS release, device model,
 * platform), lets the caller add where and what, and sends it through AnalyticsManager.
 * reportError is a ready-made version of this for a failed request.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics calls: builds an event's parameters, to which the caller adds "WT.es" (where)
 * and "WT.ti" (what), and hands events and request errors to the analytics SDK.
 */
public class CalneNixUtil {

    /** The parameters every event carries. */
    public static Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<>();
        // The version comes from AppConfig, so a package that cannot be read gives an empty value
        // rather than an exception.
        params.put("WT.av", AppConfig.fromApplication((Application) context.getApplicationContext()).versionName);
        params.put("WT.os", String.valueOf(Build.VERSION.RELEASE));
        params.put("WT.dm", String.valueOf(Build.MODEL));
        params.put("WT.pf", getPlatform(context));
        return params;
    }

    public static void send(Map<String, String> params) {
        AnalyticsManager.getInstance().trackEvent(params);
    }

    /** Reports a failed request to the analytics SDK: its path and "code:message". */
    public static void reportError(Context context, ApiException e, String path) {
        Map<String, String> params = getParams(context);
        params.put("WT.es", path);
        params.put("WT.ti", "error");
        // Example: code 500 with the message "timeout" gives "500:timeout".
        params.put("WT.err", e.getCode() + ":" + e.getMessage());
        send(params);
    }

    public static String getPlatform(Context context) {
        // Always returns "android"; the context is not read.
        return "android";
    }
}
