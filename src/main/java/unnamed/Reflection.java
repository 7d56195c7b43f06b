package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

/**
 * Delegates to the full reflection factory when it is available, otherwise to a basic one.
 */
public class Reflection {

    public static final ReflectionFactory factory;

    static {
        ReflectionFactory reflectionFactory = null;

        try {
            // Loaded by name, so the full implementation is used only if present at runtime.
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
                    .newInstance();
        } catch (ClassCastException | ClassNotFoundException
                | InstantiationException | IllegalAccessException e) {
            // Full reflection is not available; fall back to the basic factory.
        }

        // Only the caught failures fall back; any other exception escapes as
        // ExceptionInInitializerError.
        factory = reflectionFactory != null ? reflectionFactory : new ReflectionFactory();
    }

    public static KClass kotlinClass(final Class klass) {
        return factory.createKotlinClass(klass);
    }

    public static String renderLambdaToString(final Lambda lambda) {
        return factory.renderLambdaToString(lambda);
    }
}
