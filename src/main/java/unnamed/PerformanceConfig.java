/*
 * Holds the slow-event threshold in milliseconds: 1000 by default, and publicly writable.
 */
package unnamed;

/**
 * A performance event lasting at least slowThreshold (ms) counts as slow.
 */
public class PerformanceConfig {
    public long slowThreshold = 1000;

    public long getSlowThreshold() {
        return slowThreshold;
    }
}
