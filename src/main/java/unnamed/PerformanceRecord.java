/*
 * Holds a timed event with memory readings; its duration comes from an attached trace's time span.
 * buildData decides slowness against the configured threshold and fills a nine-slot array.
 */
package unnamed;

/**
 * Performance Event Record
 */
public class PerformanceRecord extends BaseRecord {

    public int eventType = 0;

    public long startTime = 0;

    public long endTime = 0;

    public long startMemory = 0;

    public long endMemory = 0;

    public boolean isSlow = false;

    public String extraInfo = "";

    public TraceRecord trace;

    public PerformanceRecord(int eventType, long startTime, long endTime, long startMemory, long endMemory) {
        this.eventType = eventType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startMemory = startMemory;
        this.endMemory = endMemory;
        this.extraInfo = "";
    }

    public void setTrace(TraceRecord trace) {
        this.trace = trace;
    }

    /**
     * Returns end minus start of the trace span, or -1 when setTrace was never called; e.g. a span
     * from 100 to 350 gives 250.
     */
    public final long getDuration() {
        if (trace != null) {
            return trace.getTimeSpan().end - trace.getTimeSpan().start;
        }
        return -1;
    }

    public final boolean exceedsThreshold() {
        return getDuration() >= SdkSettings.getInstance().getPerformanceConfig().getSlowThreshold();
    }

    @Override
    public RecordArray buildData() {
        RecordArray data = new RecordArray();
        try {
            // buildData rewrites isSlow and extraInfo on each call. If getExtraInfo throws, isSlow
            // stays true and the extra slot holds an empty string.
            isSlow = exceedsThreshold();
            if (isSlow) {
                extraInfo = SdkUtils.getExtraInfo(SdkEnvironment.getInstance().getContext(), false);
            }
        } catch (Exception e) {
            extraInfo = "";
        }
        data.add(new RecordValue(eventType));
        data.add(new RecordValue(getDuration()));
        data.add(new RecordValue(startTime));
        data.add(new RecordValue(endTime));
        data.add(new RecordValue(startMemory));
        data.add(new RecordValue(endMemory));
        data.add(new RecordValue(isSlow ? 1 : 0));
        // Slow records carry the extra info and, when a trace is set, its detail; otherwise both
        // slots are null.
        data.add(!isSlow ? null : new RecordValue(extraInfo));
        data.add(!isSlow || trace == null ? null : new RecordValue(trace.getDetail()));
        return data;
    }
}
