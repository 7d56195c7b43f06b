/*
 * A static logging facade: each level checks its own switch, builds a tag from the calling code's
 * stack frame, and hands tag and message to the pluggable logger. All switches start true. While
 * logger is null, the calls still build the tag but then output nothing.
 */
package unnamed;

import android.text.TextUtils;

public class RxLog {
    /**
     * Description 日志处理类
     */

    public static String tagPrefix = "RxEasyHttp_";

    public static boolean debugEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean infoEnabled = true;

    public static boolean verboseEnabled = true;
    public static Logger logger;

    public static String buildTag(final StackTraceElement caller) {
        String location = "";
        String callerClassName = caller.getClassName();
        callerClassName = callerClassName.substring(callerClassName.lastIndexOf(".") + 1);
        location = String.format("%s.%s(L:%d)", callerClassName, caller.getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(tagPrefix)) location = tagPrefix + ":" + location;
        return location;
    }

    public static StackTraceElement getCallerElement() {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The fixed index 4 assumes exactly one public RxLog method between the logged code and
        // this call. A caller that wraps these methods, or calls getCallerElement directly, gets a
        // different frame in its tag.
        return stackTrace[4];
    }

    public static void debug(final String msg) {
        if (!debugEnabled) {
            return;
        }
        String tag = buildTag(getCallerElement());
        if (logger != null) {
            logger.debugMessage(tag, msg);
        }
    }

    public static void warn(final String msg) {
        if (!warnEnabled) {
            return;
        }
        String tag = buildTag(getCallerElement());
        if (logger != null) {
            logger.warnMessage(tag, msg);
        }
    }

    public static void error(final Exception e) {
        if (!warnEnabled) {
            return;
        }
        String tag = buildTag(getCallerElement());
        if (logger != null) {
            // Passes the exception's message as the text and the exception itself for its trace.
            logger.errorThrowable(tag, e.getMessage(), e);
        } else {
            e.getMessage();
        }
    }

    public static void info(final String msg) {
        if (!infoEnabled) {
            return;
        }
        String tag = buildTag(getCallerElement());
        if (logger != null) {
            logger.infoMessage(tag, msg);
        }
    }

    public static void logThrowable(String msg, Throwable tr) {
        if (!infoEnabled) {
            return;
        }
        String tag = buildTag(getCallerElement());
        if (logger != null) {
            logger.infoThrowable(tag, msg, tr);
        }
    }

    /**
     * Receives the tag already built by RxLog; only calls whose level switch is on reach it.
     */
    public interface Logger {
        /**
         * Handle debug log message
         * @param tag TAG
         * @param message log message
         */
        void debugMessage(String tag, String message);

        void infoMessage(String tag, String message);

        void infoThrowable(String tag, String message, Throwable throwable);

        void warnMessage(String tag, String message);

        /**
         * Handle error log message
         * @param tag TAG
         * @param message log message
         */
        void errorThrowable(String tag, String message, Throwable throwable);
    }
}
