/*
 * Bridges a single GeneratedAdapter to LifecycleEventObserver by calling callMethods twice for
 * each event, in a fixed order.
 */
package unnamed;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stands in for lifecycle-common's package-private SingleGeneratedAdapterObserver: hands each event to one
 * generated adapter, first its methods for the event, then its ON_ANY methods.
 */
public class SingleGeneratedAdapterObserver implements LifecycleEventObserver {

    private final GeneratedAdapter adapter;

    public SingleGeneratedAdapterObserver(GeneratedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The boolean selects the pass: false runs the handlers for this event, true runs the
        // ON_ANY handlers. null means no MethodCallsLogger is passed.
        adapter.callMethods(source, event, false, null);
        adapter.callMethods(source, event, true, null);
    }
}
