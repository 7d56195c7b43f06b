/*
 * Reads and writes the key set as one JSON text in SpStore's default file. Every write reads the
 * whole object, merges in the new fields and stores it back. getAll parses the text, and get and
 * getUpdateTime read single fields from it. put, markUpdated and save all go through write, which
 * holds a class-wide lock so that two merges cannot drop each other's fields. clear empties the
 * stored text, and getAll then reports nothing stored.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.SdkGlobals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cached key set (KS) of the last sign-in, one JSON object in SpStore under "ksinfo". Besides the
 * fields that save is given it keeps "imsiAll", the SIM key in use when it was saved (IMSI, or ICCID
 * when the request keyed by ICCID), and "updatetime". A KS older than a day counts as expired.
 */
public class KsStore {
    /**
     * One day in milliseconds: 24 × 60 × 60 = 86,400, and times 1000L gives 86,400,000 as a long.
     */
    private static final long VALIDITY_MILLIS = 24 * 60 * 60 * 1000L;
    private final Context context;

    public KsStore(Context context) {
        this.context = context;
    }

    /** The whole KS, or null when none is stored. */
    public JSONObject getAll() {
        String ks = SpStore.getString(context, "ksinfo", "");
        if (TextUtils.isEmpty(ks)) {
            return null;
        }
        try {
            return new JSONObject(ks);
        } catch (JSONException e) {
            // Text that is not valid JSON is treated like no KS, so callers get the same null as
            // after clear.
            return null;
        }
    }

    /** One field, "" when absent. */
    public String get(String key) {
        JSONObject ks = getAll();
        // optString gives "" for a missing key, so callers never see null.
        return ks == null ? "" : ks.optString(key);
    }

    public void put(String key, String value) {
        write(new String[]{key}, new String[]{value});
    }

    public void clear() {
        // Stores "" rather than removing the key, and getAll reads that as nothing stored.
        SpStore.put(context, "ksinfo", "");
    }

    public void markUpdated() {
        put("updatetime", String.valueOf(System.currentTimeMillis()));
    }

    /** When the KS was last negotiated, 0 when never. */
    public long getUpdateTime() {
        String time = get("updatetime");
        // A missing field reads as "" and becomes 0. Any other text must be a number, or parseLong
        // throws.
        return TextUtils.isEmpty(time) ? 0 : Long.parseLong(time);
    }

    public static boolean isExpired(String updateTime) {
        long time = Long.parseLong(updateTime);
        // A time of 0 or less never counts as expired. Example: saved 25 hours ago, now − time =
        // 90,000,000 > 86,400,000, so it is expired.
        return time > 0 && System.currentTimeMillis() - time > VALIDITY_MILLIS;
    }

    public void save(String openId, String passid, String imsi, String securityPhone, String pcid, String authType,
                     String btid, String sourceId, String createType, String simId) {
        // Keys and values are paired by position, so the two arrays must keep the same order and
        // length. All 11 fields are merged under one lock.
        write(new String[]{"openId", "passid", "imsi", "securityphone", "pcid", "authtype", "btid", "sourceid",
                        "createtype", "simid", "imsiAll"},
                new String[]{openId, passid, imsi, securityPhone, pcid, authType, btid, sourceId, createType, simId,
                        SimUtils.getImsi(SdkGlobals.useIccid)});
    }

    private void write(String[] keys, String[] values) {
        // The lock is on the class, not the instance, because every KsStore shares the one stored
        // entry.
        synchronized (KsStore.class) {
            JSONObject ks = getAll();
            if (ks == null) {
                ks = new JSONObject();
            }
            try {
                for (int i = 0; i < keys.length; i++) {
                    ks.put(keys[i], values[i]);
                }
            } catch (JSONException e) {
                // A failed put is only printed, and the fields put before it are still saved.
                e.printStackTrace();
            }
            SpStore.put(context, "ksinfo", ks.toString());
        }
    }
}
