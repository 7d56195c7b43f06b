/*
 * Finds methods annotated with OnLifecycleEvent by reflection, and nothing is cached between
 * calls. hasLifecycleMethods looks only at the class's own declared methods. lifecycleMethods
 * walks the class, then its superclass chain, then its interfaces, depth first.
 */
package unnamed;

import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for lifecycle-common's package-private ClassesInfoCache: finds a class's {@link OnLifecycleEvent}
 * methods.
 */
public class ClassesInfoCache {

    public static final ClassesInfoCache sInstance = new ClassesInfoCache();

    public boolean hasLifecycleMethods(Class<?> klass) {
        for (Method method : klass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(OnLifecycleEvent.class)) {
                return true;
            }
        }
        return false;
    }

    /** The annotated methods of the class, its superclasses and interfaces; a subclass's method wins. */
    public List<Method> lifecycleMethods(Class<?> klass) {
        List<Method> found = new ArrayList<>();
        collect(klass, found, new HashSet<String>());
        return found;
    }

    private void collect(Class<?> klass, List<Method> found, Set<String> seen) {
        if (klass == null) {
            return;
        }
        for (Method method : klass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(OnLifecycleEvent.class)
                    && seen.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                // Made accessible so that private annotated methods can be invoked later.
                method.setAccessible(true);
                found.add(method);
            }
        }
        collect(klass.getSuperclass(), found, seen);
        for (Class<?> intrface : klass.getInterfaces()) {
            collect(intrface, found, seen);
        }
    }
}
