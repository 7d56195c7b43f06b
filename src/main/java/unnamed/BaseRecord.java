/*
 * Each subclass builds its report as a RecordArray through buildData.
 */
package unnamed;

/**
 * A record the APM SDK reports: its data is a fixed-position array.
 */
public abstract class BaseRecord {
    public abstract RecordArray buildData();
}
