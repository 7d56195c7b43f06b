/*
 * Returns a new HashMap copied from AnalyticsManager's params, so changes to the result leave the
 * session's map untouched.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics parameters set on the app's analytics session, sent along with Optimize requests.
 */
public class DcsData {

    public static Map<String, String> getValues() {
        return new HashMap<>(AnalyticsManager.getInstance().params);
    }
}
