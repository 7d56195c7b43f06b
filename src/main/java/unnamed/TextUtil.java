/*
 * Null-tolerant string checks: isEmpty treats null and zero length alike, and isValid also rejects
 * the literal text null.
 */
package unnamed;

/**
 * Text checks of the Optimize SDK.
 */
public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Usable text: not empty and not the "null" that org.json gives for a JSON null. */
    public static boolean isValid(String text) {
        // The comparison is case-sensitive, so NULL or Null still count as valid.
        return !isEmpty(text) && !"null".equals(text);
    }
}
