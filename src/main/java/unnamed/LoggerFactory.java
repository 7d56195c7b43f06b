/*
 * Creates the single NBSAgent Logger lazily. getLogger calls init itself, so callers need not call
 * it first, and the synchronized init keeps two threads from creating two loggers.
 */
package unnamed;

/**
 * Hands out the APM SDK's shared Logger; init() creates it once.
 */
public final class LoggerFactory {
    private static Logger logger;

    public static synchronized void init() {
        if (logger == null) {
            logger = new Logger("NBSAgent");
        }
    }

    public static Logger getLogger() {
        init();
        return logger;
    }
}
