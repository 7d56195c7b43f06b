/*
 * Keeps one traced span. The final timeSpan object is public and getTimeSpan returns that same
 * object, not a copy, so writes through it change this record's start and end.
 */
package unnamed;

/**
 * A traced span: its start and end (ms) and a detail text.
 */
public class TraceRecord {
    public static class TimeSpan {
        public long start;
        public long end;
    }

    public final TimeSpan timeSpan = new TimeSpan();
    public String detail;

    public TraceRecord(String detail, long start, long end) {
        this.detail = detail;
        timeSpan.start = start;
        timeSpan.end = end;
    }

    public TimeSpan getTimeSpan() {
        return timeSpan;
    }

    public String getDetail() {
        return detail;
    }
}
