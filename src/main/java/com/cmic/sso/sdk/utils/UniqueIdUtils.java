/*
 * Makes random ids and keeps one per installation in SpStore's default file.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.SdkGlobals;

import java.util.UUID;

public class UniqueIdUtils {

    /** A fresh random id of 32 hex digits. */
    public static String generateId() {
        // A UUID's text has 32 hex digits and four hyphens, and removing the hyphens leaves the 32
        // digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** This installation's id, made once and kept in SpStore. */
    public static String getUniqueId() {
        Context context = SdkGlobals.appContext;
        String id = SpStore.getString(context, "uniqueid", "");
        // After SpStore.clear the key is gone, so the next call makes and saves a new id.
        if (TextUtils.isEmpty(id)) {
            id = generateId();
            SpStore.put(context, "uniqueid", id);
        }
        return id;
    }
}
