/*
 * Holds crash data by id in insertion order; removeCrash drops one under the store's lock, and an
 * unknown id changes nothing.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Crashes kept by id until their upload succeeds.
 */
public class CrashStore {
    public final Map<String, String> crashes = new LinkedHashMap<>();

    public synchronized void removeCrash(String crashId) {
        crashes.remove(crashId);
    }
}
