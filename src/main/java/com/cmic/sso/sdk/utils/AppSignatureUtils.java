/*
 * Reads a package's signing certificates through PackageManager and returns the first as hex text.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class AppSignatureUtils {

    /** The package's first signing certificate as hex text, "" when it has none. */
    public static String getSignature(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // For an unknown package, or one with no signatures, the answer is "". When there are
            // several, only index 0 is used.
            return signatures == null || signatures.length == 0 ? "" : signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
