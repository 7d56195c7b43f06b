/*
 * Decodes a drawable resource into a full-size Bitmap. BitmapFactory returns null when the
 * resource cannot be decoded.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps from the app's drawables.
 */
public class BitmapUtils {

    public static Bitmap decode(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }
}
