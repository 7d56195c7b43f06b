/*
 * Tests GeneratedAdapterRegistry.getLifecycleObserver, which wraps a plain LifecycleObserver in an
 * observer whose onStateChanged dispatches events to it. Three kinds of observer are covered. One
 * has @OnLifecycleEvent methods, one implements both FullLifecycleObserver and
 * LifecycleEventObserver, and one has no methods and is served by the class named after it with
 * the _LifecycleAdapter suffix. Every call is recorded in the static calls list, which is shared
 * across instances and tests, so each test clears it first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.OnLifecycleEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GeneratedAdapterRegistryTest {
    private static final List<String> calls = new ArrayList<>();
    /**
     * A lambda owner is enough because the tests call onStateChanged directly and never drive a
     * real lifecycle.
     */
    private final LifecycleOwner owner = () -> null;

    public static class Annotated implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void started(LifecycleOwner source) {
            calls.add("start");
        }

        /**
         * The ON_ANY method also takes the event, so every dispatched event is recorded as "any"
         * plus its name.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        void any(LifecycleOwner source, Lifecycle.Event event) {
            calls.add("any " + event);
        }
    }

    public static class Full implements FullLifecycleObserver, LifecycleEventObserver {
        public void onCreate(LifecycleOwner owner) {}
        public void onStart(LifecycleOwner owner) { calls.add("onStart"); }
        public void onResume(LifecycleOwner owner) {}
        public void onPause(LifecycleOwner owner) {}
        public void onStop(LifecycleOwner owner) { calls.add("onStop"); }
        public void onDestroy(LifecycleOwner owner) {}
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) { calls.add("event " + event); }
    }

    public static class Generated implements LifecycleObserver {
    }

    @Test
    public void turnsAnObserverIntoOneThatReceivesLifecycleEvents() {
        calls.clear();
        GeneratedAdapterRegistry.getLifecycleObserver(new Annotated()).onStateChanged(owner, Lifecycle.Event.ON_START);
        GeneratedAdapterRegistry.getLifecycleObserver(new Annotated()).onStateChanged(owner, Lifecycle.Event.ON_STOP);
        // ON_START runs started and then any; ON_STOP has no method of its own, so only any runs.
        assertEquals(List.of("start", "any ON_START", "any ON_STOP"), calls);

        calls.clear();
        GeneratedAdapterRegistry.getLifecycleObserver(new Full()).onStateChanged(owner, Lifecycle.Event.ON_STOP);
        // The FullLifecycleObserver callback runs before onStateChanged, so ON_STOP gives onStop
        // first and then the event entry.
        assertEquals(List.of("onStop", "event ON_STOP"), calls);
    }

    @Test
    public void usesTheGeneratedAdapterNamedAfterTheNestedClass() {
        calls.clear();
        GeneratedAdapterRegistry.getLifecycleObserver(new Generated()).onStateChanged(owner, Lifecycle.Event.ON_RESUME);
        // One event reaches the adapter twice, first with onAny false and then with onAny true.
        assertEquals(List.of("adapter ON_RESUME false", "adapter ON_RESUME true"), calls);
    }

    /**
     * Lets the top-level adapter class add to calls, which is private to this class.
     */
    static void record(String call) {
        calls.add(call);
    }
}

/** The adapter that lifecycle's annotation processor would generate for {@link GeneratedAdapterRegistryTest.Generated}. */
class GeneratedAdapterRegistryTest_Generated_LifecycleAdapter implements GeneratedAdapter {
    /**
     * Takes the observed Generated instance but keeps nothing, since callMethods only records.
     */
    GeneratedAdapterRegistryTest_Generated_LifecycleAdapter(GeneratedAdapterRegistryTest.Generated receiver) {
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Records both the event and onAny so the test can tell the registry's two calls apart.
        GeneratedAdapterRegistryTest.record("adapter " + event + " " + onAny);
    }
}
