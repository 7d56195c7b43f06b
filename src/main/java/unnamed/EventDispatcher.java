/*
 * Returns the same default EventBus as EventBusUtil, so both reach the same subscribers; the class
 * cannot be instantiated.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The push library's name for the app's one event bus.
 */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
