/*
 * Static helpers that convert through a caller-supplied Gson, so its adapters and settings apply.
 * fromJson takes a Type, so generic targets such as lists keep their element type.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects with the caller's Gson.
 */
public class JsonUtil {

    public static <T> T fromJson(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Gson gson, Object object) {
        return gson.toJson(object);
    }
}
