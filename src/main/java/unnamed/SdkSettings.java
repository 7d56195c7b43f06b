/*
 * Shared holder for the SDK's settings, performance config and crash store. Each is created once
 * with the instance and is final, so every caller sees the same three objects.
 */
package unnamed;

/**
 * The APM SDK's settings: page and upload limits, the slow-event threshold and the crashes kept
 * until their upload.
 */
public class SdkSettings {
    /**
     * Initialised when the class loads, so getInstance needs no locking to return the same object
     * everywhere.
     */
    private static final SdkSettings instance = new SdkSettings();

    public final SettingsConfig config = new SettingsConfig();
    public final PerformanceConfig performanceConfig = new PerformanceConfig();
    public final CrashStore crashStore = new CrashStore();

    public static SdkSettings getInstance() {
        return instance;
    }

    public SettingsConfig getConfig() {
        return config;
    }

    public PerformanceConfig getPerformanceConfig() {
        return performanceConfig;
    }

    public CrashStore getCrashStore() {
        return crashStore;
    }
}
