/*
 * Builds the absolute path of the nbs_float folder inside the app's private files directory. It
 * only builds the path and does not create the folder.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class PathUtils {
    /**
     * The folder holding the float buttons' images (window.png, window_click.png, handle.png,
     * exit.png), under the app's files dir.
     */
    public static String getImageDir(Context context) {
        return new File(context.getFilesDir(), "nbs_float").getAbsolutePath();
    }
}
