/*
 * Groups one core's settings objects and buffer limits. Each settings object starts as its own
 * default instance and sits in a public field that can be replaced, and both limits default to
 * 1024. shutdown passes straight through to the worker's executor.
 */
package unnamed;

/**
 * A running APM core: its name, its configs, its buffer limits and the worker that runs its
 * tasks.
 */
public class SdkCoreConfig {
    public final String name;
    /**
     * Each config starts as a new default object, so the getters return null only if a caller
     * assigns null to the field.
     */
    public TrackerConfig trackerConfig = new TrackerConfig();
    public ReportConfig reportConfig = new ReportConfig();
    public SettingsConfig settingsConfig = new SettingsConfig();
    public WorkerConfig workerConfig = new WorkerConfig();
    public int bufferSize = 1024;
    public int maxItemCount = 1024;

    public SdkCoreConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public TrackerConfig getTrackerConfig() {
        return trackerConfig;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public SettingsConfig getSettingsConfig() {
        return settingsConfig;
    }

    public WorkerConfig getWorkerConfig() {
        return workerConfig;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    /** Stops the worker; tasks already queued still run. */
    public void shutdown() {
        // Acts on whatever executor the current workerConfig holds. Replacing workerConfig
        // beforehand changes which executor is stopped.
        workerConfig.executor.shutdown();
    }
}
