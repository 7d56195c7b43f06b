/*
 * Returns the installed version name of the calling app, or an empty string when the package
 * manager cannot find the app's own package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's installed version.
 */
public class AppInfoUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
