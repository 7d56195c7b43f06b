/*
 * Static helpers that send every message to Logcat under the fixed tag WTOptimize. log writes at
 * info level, and the others write at their own level; error can also attach a stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * Log output of the analytics and Optimize SDK, under one tag.
 */
public class Logger2 {
    public static final String TAG = "WTOptimize";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
