/*
 * Records one named event, stamped on creation with whole seconds elapsed since the SDK
 * environment's start value, and turns it through buildData into a fixed five-slot array.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * 事件记录
 */
public class EventRecord extends BaseRecord {

    public String detail;
    public String title;
    public long timestamp;
    public String category;
    public String source;

    public EventRecord(String title, String category, String source, String detail) {
        // Subtracts the environment's start value from the current whole-second time, e.g. 1000 -
        // 940 gives 60.
        this.timestamp = getCurrentSeconds() - SdkEnvironment.getInstance().getStartSeconds();
        this.title = title;
        this.category = category;
        this.source = source;
        if (detail == null) {
            this.detail = null;
        } else {
            try {
                // A detail longer than 100 characters keeps its first 100.
                if (detail.length() > 100) {
                    detail = detail.substring(0, 100);
                }
            } catch (Exception ignored) {
            }
            this.detail = detail;
        }
    }

    @Override
    public RecordArray buildData() {
        // Slots are title, timestamp, category, source and detail, in that order; a missing string
        // still takes its slot as null, so positions never shift for the reader.
        RecordArray data = new RecordArray();
        if (title != null) {
            data.add(new RecordValue(title));
        } else {
            data.add(null);
        }
        data.add(new RecordValue(timestamp));
        if (category != null) {
            data.add(new RecordValue(category));
        } else {
            data.add(null);
        }
        if (source != null) {
            data.add(new RecordValue(source));
        } else {
            data.add(null);
        }
        if (detail != null) {
            data.add(new RecordValue(detail));
        } else {
            data.add(null);
        }
        return data;
    }

    public String getTitle() {
        return title;
    }

    public final long getCurrentSeconds() {
        // The conversion drops the fraction, so 1,999 ms becomes 1 second.
        return TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }
}
