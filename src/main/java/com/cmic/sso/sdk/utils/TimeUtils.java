/*
 * Helpers for epoch-millisecond times kept as text.
 */
package com.cmic.sso.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** Now, in epoch milliseconds as text. */
    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Whether epoch milliseconds given as text fall on today's date. */
    public static boolean isToday(String millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Formats both times as yyyyMMdd in the default time zone and compares the dates. Text
        // that is not a number makes parseLong throw.
        return format.format(new Date(Long.parseLong(millis))).equals(format.format(new Date()));
    }
}
