package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the Alipay security SDK's error helper (not served): a throwable's stack trace as text.
 */
public class ErrorUtils {
    public static String stackTrace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
