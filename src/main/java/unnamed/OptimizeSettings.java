/*
 * Each constant names a configuration key. getValue reads that key from WTOptManager's
 * configuration and parses it as a Long.
 */
package unnamed;

/**
 * Numeric Optimize settings, read from the SDK's configuration.
 */
public enum OptimizeSettings {
    OPTIMIZE_TEST_LOADING_TIMEOUT_MILLISECONDS("wt_opt_test_loading_timeout_millis");

    private final String key;

    OptimizeSettings(String key) {
        this.key = key;
    }

    public Long getValue() {
        // Long.valueOf throws NumberFormatException on text that is not a whole number.
        return Long.valueOf(WTOptManager.getInstance().getConfiguration().get(key));
    }
}
