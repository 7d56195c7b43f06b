/*
 * Instance logger that writes to Logcat under the tag given at construction: log at debug level,
 * and error at error level with the stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * The APM SDK's log: messages and errors under one tag.
 */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String msg) {
        Log.d(tag, msg);
    }

    public void error(String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
