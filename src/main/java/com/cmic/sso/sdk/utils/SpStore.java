/*
 * Sends typed reads and writes to private SharedPreferences files, using the default file unless
 * one is named. Every write goes through one put, which picks the editor method by the value's
 * runtime type. Reads must ask for the type that was written: a key stored as text and read with
 * getLong throws ClassCastException.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences: its own file, or a named one such as "updateconfig". A Boolean,
 * Integer or Long is stored as such, anything else as its text.
 */
public class SpStore {
    /**
     * The file used by the overloads that take no file name.
     */
    private static final String FILE = "cmic_sso";

    private static SharedPreferences prefs(Context context, String file) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        put(context, FILE, key, value);
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        // The three types do not overlap, so the order of checks does not change the result. A
        // Double or Short falls through and is stored as text, for example 1.5 as "1.5".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value goes to putString as null, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply returns before the change reaches disk, but later reads in this process already
        // see it.
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context, FILE).getString(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, FILE, key, defValue);
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static void clear(Context context) {
        // Clears only the default file. Named files such as "updateconfig" keep their entries.
        prefs(context, FILE).edit().clear().apply();
    }
}
