package com.meizu.cloud.pushsdk.util;

import android.os.Build;

/**
 * Stand-in for the Meizu Flyme push SDK's SDK-level check: custom notification views from
 * Android 4.1 (Jelly Bean), where big content views came in.
 */
public class MinSdkChecker {

    public static boolean isSupportNotificationBuild() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
