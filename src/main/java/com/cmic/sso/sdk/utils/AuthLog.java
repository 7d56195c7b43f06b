/*
 * Every overload funnels into log, which first appends to the Bundle, if one is given, and then
 * decides on logcat output from the level and the flag that setDebugMode sets.
 */
package com.cmic.sso.sdk.utils;

import android.os.Bundle;
import android.util.Log;

/**
 * The SDK's log. Errors always reach logcat, the other levels only in debug mode. A line logged
 * with a request's Bundle is also added to its "operation_log", which failed requests attach to
 * their login log.
 */
public class AuthLog {
    /**
     * Kept apart from SdkGlobals.isDebugMode: only setDebugMode changes it, and it is false until
     * then.
     */
    private static volatile boolean debugMode;

    public static void setDebugMode(boolean isDebugMode) {
        debugMode = isDebugMode;
    }

    public static void verbose(String tag, String msg, Bundle bundle) {
        log(Log.VERBOSE, tag, msg, bundle);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Bundle bundle) {
        log(Log.DEBUG, tag, msg, bundle);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Bundle bundle) {
        log(Log.INFO, tag, msg, bundle);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Bundle bundle) {
        log(Log.ERROR, tag, msg, bundle);
    }

    private static void log(int level, String tag, String msg, Bundle bundle) {
        if (bundle != null) {
            // Locks on the Bundle itself, because several threads may log for one request and the
            // read, append and write must not interleave, or a line would be lost. Each entry
            // becomes "tag: msg\n", for example "AsyncTasks: boom\n".
            synchronized (bundle) {
                bundle.putString("operation_log", bundle.getString("operation_log", "") + tag + ": " + msg + "\n");
            }
        }
        // ERROR and above always print. String.valueOf passes "null" for a null msg.
        if (debugMode || level >= Log.ERROR) {
            Log.println(level, tag, String.valueOf(msg));
        }
    }
}
