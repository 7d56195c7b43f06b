/*
 * Writes the code and the message as one info line under the ShareResult tag; nothing else is done
 * with them.
 */
package unnamed;

import android.util.Log;

/**
 * Logs the outcome of a WeChat share or sign-in ("200" done, "201" cancelled, "202" denied, "0" failed).
 */
public class ShareResultReporter {

    public static void report(String code, String msg) {
        Log.i("ShareResult", code + " " + msg);
    }
}
