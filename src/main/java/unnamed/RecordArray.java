/*
 * Builds a record's JSON array by appending each value's payload in call order; toString returns
 * the array as JSON text.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A record's data: values in order, a null value kept as a JSON null so positions never shift.
 */
public class RecordArray {
    public final JSONArray array = new JSONArray();

    public void add(RecordValue value) {
        // A null entry becomes JSONObject.NULL and prints as null, so the n-th add always sits at
        // index n.
        array.put(value == null ? JSONObject.NULL : value.value);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
