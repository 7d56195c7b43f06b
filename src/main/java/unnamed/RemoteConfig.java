/*
 * Parses a remote-config body entirely in the constructor. It copies every entry of the values
 * object as a string into a local map, then reads the version, and only after both succeed sets
 * the two fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A remote-config answer: {"version": "3", "values": {"key": "value", ...}}. Text that is not such
 * an answer has no version and no values.
 */
public class RemoteConfig {
    private String version;
    private Map<String, String> values;

    public RemoteConfig(String body) {
        try {
            JSONObject json = JsonParser.parse(body);
            JSONObject jsonValues = json.getJSONObject("values");
            // The values go into a local map first, so a failure partway through leaves values
            // null rather than half filled.
            Map<String, String> parsed = new HashMap<>();
            for (Iterator<String> keys = jsonValues.keys(); keys.hasNext(); ) {
                String key = keys.next();
                parsed.put(key, jsonValues.getString(key));
            }
            // The version is read after the loop, so a body with bad values leaves both getters
            // returning null.
            version = json.getString("version");
            values = parsed;
        } catch (JSONException e) {
            // Parse errors are logged and swallowed. Callers must expect null from getVersion and
            // getValues.
            Logger2.error("Remote config unreadable: " + e.getMessage());
        }
    }

    public String getVersion() {
        return version;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
