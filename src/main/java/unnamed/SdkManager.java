/*
 * Static holder for the SDK's single core configuration. The name, buffer-size and item-count
 * getters tolerate a null core, returning null or 1024. The other getters and shutdown dereference
 * it directly, so setCore must be called first. Identifiers and versions are constant strings.
 */
package unnamed;

/**
 * dispatch sdk interface
 */
public final class SdkManager {

    /**
     * Shared by every accessor, and public, so it can be replaced without going through setCore.
     */
    public static SdkCoreConfig core;

    public final static String getAppId() {
        return "00000000-0000-0000-0000-000000000000";
    }

    public final static String getEngineVersion() {
        return "2.12.7";
    }

    public final static String getVersion() {
        return "2.3.3";
    }

    public final static String getSdkVersion() {
        return "2.5.3";
    }

    public static String getCoreName() {
        return core == null ? null : core.getName();
    }

    public static TrackerConfig getTrackerConfig() {
        return getCore().getTrackerConfig();
    }

    public static ReportConfig getReportConfig() {
        return getCore().getReportConfig();
    }

    public static SettingsConfig getSettingsConfig() {
        return getCore().getSettingsConfig();
    }

    public static SdkCoreConfig getCore() {
        return core;
    }

    public static int getBufferSize() {
        // Falls back to 1024 until a core is set.
        return core == null ? 1024 : core.getBufferSize();
    }

    public static int getMaxItemCount() {
        return core == null ? 1024 : core.getMaxItemCount();
    }

    public static WorkerConfig getWorkerConfig() {
        return getCore().getWorkerConfig();
    }

    public static void shutdown() {
        core.shutdown();
    }

    public static void setCore(SdkCoreConfig core) {
        SdkManager.core = core;
    }

    static {
        // Runs once when the class loads, before any accessor can be used.
        LoggerFactory.init();
        core = null;
    }
}
