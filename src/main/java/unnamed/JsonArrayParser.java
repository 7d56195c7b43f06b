/*
 * Parses JSON array text into a JSONArray and throws JSONException when the text is not a valid
 * array.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON array text to an org.json array.
 */
public class JsonArrayParser {

    public static JSONArray parse(String json) throws JSONException {
        return new JSONArray(json);
    }
}
