/*
 * Collects the application's package name and version name in one object.
 */
package unnamed;

import android.app.Application;

/**
 * The app as the analytics session knows it.
 */
public class AppConfig {
    public String packageName;
    public String versionName;

    public static AppConfig fromApplication(Application application) {
        AppConfig config = new AppConfig();
        config.packageName = application.getPackageName();
        try {
            // Any failure to read the package info, such as a missing package entry, sets
            // versionName to an empty string instead of throwing.
            config.versionName = application.getPackageManager().getPackageInfo(config.packageName, 0).versionName;
        } catch (Exception e) {
            config.versionName = "";
        }
        return config;
    }
}
