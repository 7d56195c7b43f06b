/*
 * A ContentProvider that forwards every call unchanged to one AuthnHelper made in onCreate, so the
 * helper decides what each URI and table operation does.
 */
package com.cmic.sso.sdk.auth;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The provider behind content://&lt;package&gt;/cmicks, the sqn counter kept across sign-ins. Its table
 * methods are AuthnHelper's, run on a helper of its own whose onCreate opens the database.
 */
public class CmicksProvider extends ContentProvider {
    private AuthnHelper helper;

    @Override
    public boolean onCreate() {
        // The helper is built here, not in a field initializer, because the provider's context is
        // only available once the system calls onCreate. The provider reports the helper's own
        // onCreate result.
        helper = new AuthnHelper(getContext());
        return helper.onCreate();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // This and the other forwarding methods rely on onCreate having run first; before that,
        // helper is null.
        return helper.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return helper.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return helper.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.update(uri, values, selection, selectionArgs);
    }
}
