package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type argument that a callback's subclass gives its generic superclass
 * ({@code new JsonCallback<List<User>>() {}} gives {@code List<User>}); Object when it gives none.
 */
public class TypeUtils {

    public static Type findType(Class<?> cls) {
        Type superclass = cls.getGenericSuperclass();
        return superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    /** The class of {@link #findType}: {@code List} for {@code List<User>}. */
    public static Type findRawType(Class<?> cls) {
        Type type = findType(cls);
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
    }
}
