/*
 * Static helpers for the SDK. One builds the upload URL from Config's host and port on each call.
 * The other collects memory state, and optionally the main thread's stack, as text attached to
 * slow events.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

public final class SdkUtils {
    /** The APM server's upload address, from Config's host and port. */
    public static String getUploadUrl() {
        return "http://" + Config.serverHost + ":" + Config.serverPort + "/apm/upload";
    }

    /**
     * The device state attached to a slow event: available memory and the low-memory flag, and
     * with withStack the main thread's stack.
     */
    public static String getExtraInfo(Context context, boolean withStack) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // The text reads availMem=<bytes>;lowMemory=<true or false>, followed by one stack frame
        // per line when withStack is set.
        StringBuilder sb = new StringBuilder("availMem=").append(info.availMem)
                .append(";lowMemory=").append(info.lowMemory);
        if (withStack) {
            // The main thread's stack is read from whichever thread calls this, so it shows what
            // the main thread is doing at that moment.
            for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) {
                sb.append('\n').append(e);
            }
        }
        return sb.toString();
    }
}
