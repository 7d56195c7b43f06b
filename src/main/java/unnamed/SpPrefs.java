/*
 * Static wrappers over one private preferences file. The plain getters and setters pass straight
 * through. putList serializes a copy of the list and stores it as Base64 text, and getObject
 * reverses that. Writes use apply. Failures on the list path are logged through DebugLog and never
 * thrown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings (SharedPreferences); lists are stored Java-serialized, as Base64 text.
 */
public class SpPrefs {
    private static final String NAME = "andconnection";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putList(Context context, String key, List<? extends Serializable> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Copying into an ArrayList means the stored object is always a serializable list,
            // whatever List type the caller passed. Every element must itself be serializable, or
            // writeObject throws and nothing is stored.
            out.writeObject(new ArrayList<>(list));
            out.close();
            // NO_WRAP keeps the text on one line, and getObject decodes it with the same flag.
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            DebugLog.logMessage("SpPrefs", "putList " + key + ": " + e);
        }
    }

    /** The object that putList stored under the key, or null. */
    public static Object getObject(Context context, String key) {
        // A missing key reads as empty text and returns null without any decoding.
        String text = getString(context, key, "");
        if (text.isEmpty()) {
            return null;
        }
        // try-with-resources closes the stream whether reading succeeds or fails.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            DebugLog.logMessage("SpPrefs", "getObject " + key + ": " + e);
            // Bad Base64, a stored class that no longer deserializes, or any other failure returns
            // null, just as a missing key does.
            return null;
        }
    }
}
