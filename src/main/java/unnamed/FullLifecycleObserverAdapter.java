/*
 * Converts each Lifecycle.Event into a call on the matching FullLifecycleObserver method. The same
 * source and event then go to the optional second observer.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stands in for lifecycle-common's package-private FullLifecycleObserverAdapter: calls the callback of each
 * event, then the event observer when there is one.
 */
public class FullLifecycleObserverAdapter implements LifecycleEventObserver {

    private final FullLifecycleObserver full;
    /**
     * May be null, in which case only the full observer hears events.
     */
    private final LifecycleEventObserver events;

    public FullLifecycleObserverAdapter(FullLifecycleObserver full, LifecycleEventObserver events) {
        this.full = full;
        this.events = events;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE: full.onCreate(source); break;
            case ON_START: full.onStart(source); break;
            case ON_RESUME: full.onResume(source); break;
            case ON_PAUSE: full.onPause(source); break;
            case ON_STOP: full.onStop(source); break;
            case ON_DESTROY: full.onDestroy(source); break;
            // Lifecycle never dispatches ON_ANY, so receiving it throws before the second observer
            // is reached.
            default: throw new IllegalArgumentException("ON_ANY must not be sent by anybody");
        }
        // The second observer always runs after the matching full callback for the same event.
        if (events != null) {
            events.onStateChanged(source, event);
        }
    }
}
