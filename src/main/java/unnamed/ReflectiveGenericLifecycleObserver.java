/*
 * Delivers lifecycle events to annotated methods found by reflection. The method list is fetched
 * from ClassesInfoCache once, at construction. Each event then makes two passes over that list:
 * first the methods annotated with that exact event, then those annotated with ON_ANY.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for lifecycle-common's package-private ReflectiveGenericLifecycleObserver: calls the wrapped
 * object's {@link OnLifecycleEvent} methods for the event, then its ON_ANY ones, passing as many of
 * (owner, event) as each method takes.
 */
public class ReflectiveGenericLifecycleObserver implements LifecycleEventObserver {

    private final Object wrapped;
    private final List<Method> methods;

    public ReflectiveGenericLifecycleObserver(Object wrapped) {
        this.wrapped = wrapped;
        // Looked up once per observer. invoke reads the OnLifecycleEvent annotation of every
        // method in this list directly, so every listed method must carry it.
        this.methods = ClassesInfoCache.sInstance.lifecycleMethods(wrapped.getClass());
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Handlers for the specific event always run before the ON_ANY handlers for the same
        // event.
        invoke(source, event, event);
        invoke(source, event, Lifecycle.Event.ON_ANY);
    }

    private void invoke(LifecycleOwner source, Lifecycle.Event event, Lifecycle.Event wanted) {
        Object[] args = {source, event};
        for (Method method : methods) {
            if (method.getAnnotation(OnLifecycleEvent.class).value() != wanted) {
                continue;
            }
            try {
                // copyOf trims the argument array to the method's parameter count. Zero parameters
                // get no arguments, one gets the owner, and two get the owner and the event.
                method.invoke(wrapped, Arrays.copyOf(args, method.getParameterTypes().length));
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper, so the reported cause is the exception the
                // handler itself threw.
                throw new RuntimeException("Failed to call observer method", e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
