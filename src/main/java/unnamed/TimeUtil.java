/*
 * Parses server date strings into epoch milliseconds with a new formatter on each call, returning
 * 0 on any failure.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeUtil {

    /** The time in milliseconds, or 0 when the text is not such a date. */
    public static long toMillis(String date) {
        try {
            // A new SimpleDateFormat per call avoids sharing one formatter across threads. The
            // device's default time zone sets the result. Lenient parsing rolls over out-of-range
            // fields, so a month of 13 becomes January of the next year. A null date throws inside
            // parse and is caught below.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
