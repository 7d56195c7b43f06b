/*
 * Keeps one static map from traceId to listener, shared by all callers. put registers a listener,
 * get reads it without removing it, remove drops it, and isAbsent tells whether a result still has
 * somewhere to go.
 */
package com.cmic.sso.sdk.utils;

import com.cmic.sso.sdk.auth.TokenListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners of the requests under way, by traceId; the first result taken out reaches the
 * listener, later ones find it gone.
 */
public class ListenerCache {
    /**
     * ConcurrentHashMap lets requests that finish on other threads use the map, but it rejects
     * null keys and values, so put with a null throws.
     */
    private static final Map<String, TokenListener> LISTENERS = new ConcurrentHashMap<>();

    public static void put(String traceId, TokenListener listener) {
        LISTENERS.put(traceId, listener);
    }

    public static TokenListener get(String traceId) {
        return LISTENERS.get(traceId);
    }

    public static void remove(String traceId) {
        LISTENERS.remove(traceId);
    }

    public static boolean isAbsent(String traceId) {
        // A null traceId is checked first, because containsKey on this map would throw for it.
        return traceId == null || !LISTENERS.containsKey(traceId);
    }
}
