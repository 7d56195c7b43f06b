package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the SDK's native hook check, which can't be had: 1 when the Xposed framework's bridge
 * class can be loaded in this process, else 0.
 */
public class HookDetector {

    public static int detect(Context context, Bundle bundle) {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            AuthLog.error("HookDetector", "Xposed found", bundle);
            return 1;
        } catch (ClassNotFoundException e) {
            return 0;
        }
    }
}
