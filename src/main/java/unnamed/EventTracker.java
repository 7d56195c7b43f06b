/*
 * Appends events under the tracker's lock in arrival order; the list is public and is read
 * directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the events of one connection in order.
 */
public class EventTracker {
    public final List<Event> events = new ArrayList<>();

    public synchronized void track(Event event) {
        events.add(event);
    }
}
