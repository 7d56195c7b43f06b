/*
 * A mutable holder for a factor's value and keys. getData returns the value's JSON properties or
 * an empty object, and isReady always returns true here.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One factor of an Optimize test: the value that a test sets on the view named by wtIdentifier.
 * id is the identifier of its test row; experiment is that test once the cache has looked it up.
 */
public class BaseFactor {
    public Object data;
    public String factorId;
    public long id;
    public String wtIdentifier;
    public String cacheKey;
    public Test experiment;

    public BaseFactor() {
    }

    public BaseFactor(JSONObject data, String factorId, String wtIdentifier) {
        this.data = data;
        this.factorId = factorId;
        this.wtIdentifier = wtIdentifier;
    }

    /** The value's properties; a value that is not a JSON object has none. */
    public JSONObject getData() {
        // Example: data holding a String or null gives a new empty JSONObject, so changes made to
        // it are not kept.
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
    }

    public boolean isReady() {
        return true;
    }
}
