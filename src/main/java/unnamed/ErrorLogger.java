/*
 * Sends each message at error level with no throwable attached.
 */
package unnamed;

/**
 * Logs the APM SDK's internal errors through the shared Logger.
 */
public final class ErrorLogger {
    public static void log(String msg) {
        LoggerFactory.getLogger().error(msg, null);
    }
}
