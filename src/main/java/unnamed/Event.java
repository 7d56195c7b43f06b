/*
 * Immutable pair of an event name and its millisecond timestamp.
 */
package unnamed;

/**
 * Something that happened on a tracked socket, such as a connect or a handshake, and when (ms).
 */
public class Event {
    public final String name;
    public final long time;

    public Event(String name, long time) {
        this.name = name;
        this.time = time;
    }
}
