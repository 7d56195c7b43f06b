/*
 * Converts a map with org.json's map constructor, which also wraps nested maps and collections.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * A map, nested maps included, as a JSON object.
 */
public class JsonUtils {

    public static JSONObject toJsonObject(Map<String, ?> map) {
        return new JSONObject(map);
    }
}
