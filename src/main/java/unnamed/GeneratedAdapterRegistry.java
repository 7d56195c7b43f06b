/*
 * Turns any lifecycle observer object into a LifecycleEventObserver, choosing among direct use, a
 * full-observer wrapper, generated adapters and a reflective observer. Each class's choice is
 * resolved once and cached in sCallbackCache as 1 (reflective) or 2 (generated adapters). Whenever
 * a class is cached as 2, its adapter constructors are also stored in sClassToAdapters, which
 * getLifecycleObserver relies on. Resolution recurses through the superclass and interfaces via
 * the cached lookup, so a parent that is already resolved is read from the cache.
 */
package unnamed;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneratedAdapterRegistry {

    public static Map<Class, Integer> sCallbackCache = new HashMap<>();
    public static Map<Class, List<Constructor<? extends GeneratedAdapter>>> sClassToAdapters
            = new HashMap<>();
    /**
     * Passes the observer as the adapter's single constructor argument; reflective failures are
     * rethrown unchecked, so a broken adapter surfaces as a RuntimeException.
     */
    public static GeneratedAdapter createInstance(Constructor<? extends GeneratedAdapter> constructor,
                                                        Object object) {
        try {
            return constructor.newInstance(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up the adapter class named after klass in the same package. For example,
     * com.x.Outer.Inner strips com.x. to Outer.Inner, which becomes Outer_Inner_LifecycleAdapter,
     * and com.x.Outer_Inner_LifecycleAdapter is loaded. A missing class returns null, meaning no
     * generated adapter; a class that lacks a constructor taking klass throws.
     */
    public static Constructor<? extends GeneratedAdapter> generatedConstructor(Class<?> klass) {
        try {
            Package aPackage = klass.getPackage();
            String name = klass.getCanonicalName();
            final String fullPackage = aPackage != null ? aPackage.getName() : "";
            final String adapterName = getAdapterName(fullPackage.isEmpty() ? name :
                    name.substring(fullPackage.length() + 1));
            @SuppressWarnings("unchecked")
            final Class<? extends GeneratedAdapter> aClass = (Class<? extends GeneratedAdapter>) Class.forName(
                    fullPackage.isEmpty() ? adapterName : fullPackage + "." + adapterName);
            Constructor<? extends GeneratedAdapter> constructor = aClass.getDeclaredConstructor(klass);
            // Makes a non-public constructor callable by createInstance.
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return constructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getAdapterName(String className) {
        return className.replace(".", "_") + "_LifecycleAdapter";
    }

    /**
     * 1: reflective observer, 2: generated adapters
     */
    public static int getObserverCallbackType(Class<?> klass) {
        Integer callbackCache = sCallbackCache.get(klass);
        if (callbackCache != null) {
            return callbackCache;
        }
        int type = resolveObserverCallbackType(klass);
        sCallbackCache.put(klass, type);
        return type;
    }


    public static boolean isLifecycleParent(Class<?> klass) {
        return klass != null && LifecycleObserver.class.isAssignableFrom(klass);
    }

    /**
     * The interface checks come first: an object implementing both interfaces gets one adapter
     * forwarding to both, and only objects implementing neither go through the cached class type.
     */
    public static LifecycleEventObserver getLifecycleObserver(Object object) {
        final boolean isLifecycleEventObserver = object instanceof LifecycleEventObserver;
        final boolean isFullLifecycleObserver = object instanceof FullLifecycleObserver;
        if (isLifecycleEventObserver && isFullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleObserver) object,
                    (LifecycleEventObserver) object);
        }
        if (isFullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleObserver) object, null);
        }
        if (isLifecycleEventObserver) {
            return (LifecycleEventObserver) object;
        }
        final Class<?> klass = object.getClass();
        int type = getObserverCallbackType(klass);
        if (type == 2) {
            List<Constructor<? extends GeneratedAdapter>> constructors =
                    sClassToAdapters.get(klass);
            // One constructor gives a single-adapter observer. Several constructors, gathered from
            // parents, give one adapter instance each, wrapped in a composite.
            if (constructors.size() == 1) {
                GeneratedAdapter generated = createInstance(constructors.get(0),
                        object);
                return new SingleGeneratedAdapterObserver(generated);
            }
            GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = createInstance(constructors.get(i), object);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        return new ReflectiveGenericLifecycleObserver(object);
    }

    public static int resolveObserverCallbackType(Class<?> klass) {
        // anonymous classes have no canonical name
        if (klass.getCanonicalName() == null) {
            return 1;
        }

        Constructor<? extends GeneratedAdapter> constructor = generatedConstructor(klass);
        if (constructor != null) {
            sClassToAdapters.put(klass, Collections.<Constructor<? extends GeneratedAdapter>>singletonList(
                    constructor));
            return 2;
        }

        // If ClassesInfoCache reports lifecycle methods on klass itself, it is handled
        // reflectively before any parent is examined.
        boolean hasLifecycleMethods = ClassesInfoCache.sInstance.hasLifecycleMethods(klass);
        if (hasLifecycleMethods) {
            return 1;
        }

        Class<?> superclass = klass.getSuperclass();
        List<Constructor<? extends GeneratedAdapter>> adapterConstructors = null;
        if (isLifecycleParent(superclass)) {
            if (getObserverCallbackType(superclass) == 1) {
                return 1;
            }
            // Copied into a fresh list because the stored parent list may be the immutable
            // singletonList from above, which addAll would reject.
            adapterConstructors = new ArrayList<>(sClassToAdapters.get(superclass));
        }

        for (Class<?> intrface : klass.getInterfaces()) {
            if (!isLifecycleParent(intrface)) {
                continue;
            }
            if (getObserverCallbackType(intrface) == 1) {
                return 1;
            }
            if (adapterConstructors == null) {
                adapterConstructors = new ArrayList<>();
            }
            adapterConstructors.addAll(sClassToAdapters.get(intrface));
        }
        if (adapterConstructors != null) {
            sClassToAdapters.put(klass, adapterConstructors);
            return 2;
        }

        // With no generated adapter and no lifecycle parent, the class falls back to reflective
        // handling.
        return 1;
    }
}
