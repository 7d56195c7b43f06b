/*
 * Forwards each lifecycle event to all of its generated adapters in two passes. A new logger for
 * each event records the methods already called, so a method reachable from two adapters runs only
 * once for that event.
 */
package unnamed;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Stands in for lifecycle-common's package-private CompositeGeneratedAdaptersObserver: hands each event to
 * several generated adapters, sharing one logger so that a method met twice is called once.
 */
public class CompositeGeneratedAdaptersObserver implements LifecycleEventObserver {

    private final GeneratedAdapter[] adapters;

    public CompositeGeneratedAdaptersObserver(GeneratedAdapter[] adapters) {
        this.adapters = adapters;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        MethodCallsLogger logger = new MethodCallsLogger();
        for (GeneratedAdapter adapter : adapters) {
            // The first pass uses false and the second uses true, so every adapter's first-pass
            // calls run before any second-pass call.
            adapter.callMethods(source, event, false, logger);
        }
        for (GeneratedAdapter adapter : adapters) {
            adapter.callMethods(source, event, true, logger);
        }
    }
}
