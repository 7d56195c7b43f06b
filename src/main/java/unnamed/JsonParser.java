/*
 * Thin org.json wrappers. parse throws JSONException on text that is not an object, and
 * toJsonString simply calls toString on its argument.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON text to and from org.json objects.
 */
public class JsonParser {

    public static JSONObject parse(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toJsonString(Object json) {
        return json.toString();
    }
}
