/*
 * Reads by reflection the first type argument of a class's direct generic superclass, and gives
 * Object when that superclass has none.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The type argument that an anonymous callback subclass gives its generic superclass.
 */
public class TypeUtils {

    public static Type findType(Class<?> callbackClass) {
        Type superclass = callbackClass.getGenericSuperclass();
        return superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    public static Type findRawType(Class<?> callbackClass) {
        Type type = findType(callbackClass);
        // Example: for a subclass of Base<List<String>>, findType gives List<String> and this
        // gives List.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
    }
}
