/*
 * Holds a debug switch and a tag, and builds a string giving the caller's location; logLocation
 * returns at once unless debugEnabled is true.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Description 调试日志输出类
 */
public class DebugLog
{
    public static String logTag = "he_log";
    /** 调试开关 **/
    public static boolean debugEnabled = false;

    public static void logLocation(final String msg)
    {
        if (!debugEnabled)
        {
            return;
        }
        buildLocation();
    }

    public static String buildLocation()
    {
        String location = "";
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement caller = stackTrace[2];
        String callerClassName = caller.getClassName();
        callerClassName = callerClassName.substring(callerClassName.lastIndexOf(".") + 1);
        location = String.format("%s.%s(L:%d)", callerClassName, caller.getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(logTag)) location = logTag + ":" + location;
        return location;
    }

    public static void logMessage(String title, String message)
    {
        if (!debugEnabled)
        {
        }
    }
}
