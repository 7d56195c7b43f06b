/*
 * Converts an image entry's JSON object through OptFactor.jsonObjectToMap into a new HashMap, so
 * each caller gets its own map to change.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image entry of a factor ({"name": ..., "insetLeft": 4, ...}) as a map; numbers keep their JSON type.
 */
public class AttributeParser {

    public static HashMap<String, Object> parse(JSONObject json) throws JSONException {
        return new HashMap<>(OptFactor.jsonObjectToMap(json));
    }
}
