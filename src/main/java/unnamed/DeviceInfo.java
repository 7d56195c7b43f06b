/*
 * Builds a new map of OS name, OS release, device model and package name; String.valueOf turns a
 * null Build field into "null" instead of a null value.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The device and app facts sent with a remote-config poll.
 */
public class DeviceInfo {

    public static Map<String, String> getMetaData(Context context) {
        Map<String, String> meta = new HashMap<>();
        meta.put("os", "Android");
        meta.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        meta.put("model", String.valueOf(Build.MODEL));
        meta.put("app", context.getPackageName());
        return meta;
    }
}
