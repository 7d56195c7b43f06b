/*
 * Wraps CacheDatabaseHelper to store Optimize answers and serve them to views. processResponse
 * parses one answer into project, test, factor and conversion rows under a session generation.
 * loadData then promotes that generation to current and removes expired tests, and getFactorData
 * reads a view's current factors. The loaded and error flags are volatile so readers on other
 * threads see what the storing thread set. Alongside the database, in-memory maps hold image URLs,
 * session view registrations and request cookies.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The experiments on the device, over CacheDatabaseHelper. A fetch is stored under its own
 * generation ("temp"); loadData makes it the "current" one that views read, and drops expired tests.
 */
public class ExperimentCache {
    private final CacheDatabaseHelper db;
    /**
     * Each single call on the map is synchronized; iterating over it requires holding the map's
     * own lock.
     */
    private final Map<String, Map<String, String>> cache = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    /**
     * Keyed by session name; register only writes the "current" entry.
     */
    private final Map<String, HashMap<Object, Object>> sessionRequests = new ConcurrentHashMap<>();
    private final Map<String, String> cookies = new ConcurrentHashMap<>();
    private volatile boolean loaded;
    private volatile boolean error;

    public ExperimentCache(Context context) {
        db = new CacheDatabaseHelper(context);
    }

    /** True once a fetched project is stored and waits for loadData. */
    public boolean isLoaded() {
        return loaded;
    }

    public boolean isAvailable() {
        // Available only while the helper's database exists and is still open.
        return db.database != null && db.database.isOpen();
    }

    /** True when a fetched answer could not be stored. */
    public boolean hasError() {
        return error;
    }

    public void clearError() {
        error = false;
    }

    /** A new fetch into the generation named session: that generation starts empty. */
    public void startSession(String session) {
        // The generation's old rows are deleted before sending, so a failed fetch leaves it empty
        // rather than mixed. loaded is reset so isLoaded is false until a new answer is stored.
        db.deleteByCacheStatus(session);
        loaded = false;
    }

    /** Makes the fetched generation current and deletes the expired tests. */
    public void loadData() {
        // Promoting first means expired tests that arrived in the fetch are dropped too; loaded
        // goes false because nothing waits any more.
        db.replaceTempWithCurrent();
        db.deleteExpiredTests();
        loaded = false;
    }

    /** Records that a view shows these experiment properties in the current session. */
    public void register(Map<String, Map<String, Object>> propertyMetadata, String wtIdentifier, int viewHash) {
        HashMap<Object, Object> views = sessionRequests.get("current");
        if (views == null) {
            views = new HashMap<>();
            sessionRequests.put("current", views);
        }
        // The key joins the identifier and the view hash with ':', so "btn1" and hash 42 give
        // "btn1:42". Views sharing an identifier keep separate entries, and the same view
        // registering again replaces its metadata.
        views.put(wtIdentifier + ":" + viewHash, propertyMetadata);
    }

    /** The conversions table and its queries. */
    public CacheDatabaseHelper getConversions() {
        return db;
    }

    /** The current factors for a view whose test is still stored, each with its test; null when none. */
    public ArrayList<BaseFactor> getFactorData(String wtIdentifier) {
        ArrayList<BaseFactor> factors = new ArrayList<>();
        for (BaseFactor factor : db.getCurrentFactorsByWtIdentifier(wtIdentifier)) {
            // Null rows are skipped. Each factor gets its experiment filled in from its id, and a
            // factor whose test is no longer found is dropped.
            if (factor == null) continue;
            factor.experiment = db.getCurrentTestByIdentifier(factor.id);
            if (factor.experiment != null) {
                factors.add(factor);
            }
        }
        // Returns null, never an empty list, so callers test for null.
        return factors.isEmpty() ? null : factors;
    }

    /** Image URLs claimed for download, per cache key. */
    public Map<String, Map<String, String>> getCache() {
        return cache;
    }

    public Map<String, HashMap<Object, Object>> getSessionRequests() {
        return sessionRequests;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    /**
     * Stores one control answer, {"body": {"tests": [{guid, testId, experimentId, projectId, projectTypeId,
     * testAlias, expiration, projectLocation, personalizedId, factors: [{factorId, wtIdentifier, type, value}],
     * conversions: [{conversionId, conversionPoint, typeId, wtIdentifier}]}]}}, under the generation named
     * session. Returns the stored project, or null when the answer could not be stored.
     */
    public Project processResponse(byte[] response, long domainId, String endpoint, String session) {
        try {
            // A missing "body" object or invalid JSON throws and lands in the catch below.
            JSONObject body = JsonParser.parse(new String(response, "UTF-8")).getJSONObject("body");
            // The project row is written first, and its identifier is read back as the table's
            // highest; every test row of this answer is linked to it.
            db.insertProject(domainId, session);
            long projectIdentifier = db.getMaxProjectIdentifier();
            JSONArray tests = body.optJSONArray("tests");
            // A missing tests array stores a project with no tests.
            for (int i = 0; tests != null && i < tests.length(); i++) {
                JSONObject test = tests.getJSONObject(i);
                String alias = test.getString("testAlias");
                // The get* calls throw on a missing field and abort the whole answer;
                // projectLocation falls back to the endpoint, and personalizedId to optString's
                // default.
                db.insertTest(test.getString("guid"), projectIdentifier, test.getLong("testId"),
                        test.getLong("experimentId"), test.getString("projectTypeId"), test.getLong("projectId"),
                        alias, test.getDouble("expiration"), test.optString("projectLocation", endpoint),
                        test.optString("personalizedId"), session);
                long testIdentifier = db.getMaxTestIdentifier();
                JSONArray factors = test.optJSONArray("factors");
                for (int j = 0; factors != null && j < factors.length(); j++) {
                    JSONObject factor = factors.getJSONObject(j);
                    // Any JSON value is stored as the UTF-8 bytes of its string form, so the
                    // number 3 becomes the bytes of "3".
                    db.saveFactor(factor.getString("type"), String.valueOf(factor.get("value")).getBytes("UTF-8"),
                            testIdentifier, factor.getString("factorId"), factor.getString("wtIdentifier"), session);
                }
                JSONArray conversions = test.optJSONArray("conversions");
                for (int j = 0; conversions != null && j < conversions.length(); j++) {
                    JSONObject c = conversions.getJSONObject(j);
                    String id = c.getString("conversionId");
                    // Conversions are stored without a session, so they are shared across
                    // generations; an existing id is updated in place, and the latest answer's
                    // point, type and alias win.
                    if (db.getConversion(id) == null) {
                        db.insertConversion(id, c.getString("conversionPoint"), c.getInt("typeId"), alias, c.getString("wtIdentifier"));
                    } else {
                        db.updateConversion(id, c.getString("conversionPoint"), c.getInt("typeId"), alias, c.getString("wtIdentifier"));
                    }
                }
            }
            // Reached only after every row is written; a failure part way leaves loaded false and
            // error true.
            loaded = true;
            return db.getProjectByIdentifier(projectIdentifier, session);
        } catch (Exception e) {
            // Rows written before the failure stay in the session's generation until startSession
            // clears it on the next fetch.
            error = true;
            Logger2.error("Optimize answer not stored", e);
            return null;
        }
    }

    public void close() {
        db.close();
    }
}
