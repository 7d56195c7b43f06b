/*
 * control copies each project's tests before setting expiration, so this code never changes the
 * data.json values, and every call computes expiration again from the current time.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the analytics vendor's Optimize control endpoint and remote-config service, from data.json's
 * "optimize" key. control/<domainId> checks the request's keyToken and answers an array with one
 * {"body": {"message": {...}, "tests": [...]}} per project, each test's expiration set ttlSeconds from now;
 * a wrong key gets one {"body": {"message": {"errorCode": 401, ...}}}. rcs/<domainId> answers the
 * remote config {"version", "values"}.
 */
public class OptimizeService {

    public static void install(BackendServer s) throws Exception {
        final JSONObject data = s.data.getJSONObject("optimize");
        String domain = data.getString("domainId");
        s.route("control/" + domain, request -> control(data, request.json()));
        s.route("rcs/" + domain, request -> data.getJSONObject("remoteConfig").toString());
    }

    static String control(JSONObject data, JSONObject request) throws Exception {
        if (!data.getString("keyToken").equals(request.optString("keyToken"))) {
            return answer(401, "Invalid key token").toString();
        }
        JSONArray answers = new JSONArray();
        JSONArray projects = data.getJSONArray("projects");
        for (int i = 0; i < projects.length(); i++) {
            JSONArray tests = new JSONArray(projects.getJSONObject(i).getJSONArray("tests").toString());
            for (int j = 0; j < tests.length(); j++) {
                JSONObject test = tests.getJSONObject(j);
                test.put("expiration", System.currentTimeMillis() + test.getLong("ttlSeconds") * 1000);
            }
            JSONObject answer = answer(0, "");
            answer.getJSONObject("body").put("tests", tests);
            answers.put(answer);
        }
        return answers.toString();
    }

    private static JSONObject answer(int errorCode, String errorMessage) throws Exception {
        JSONObject message = new JSONObject().put("errorCode", errorCode).put("errorMessage", errorMessage);
        return new JSONObject().put("body", new JSONObject().put("message", message));
    }
}
