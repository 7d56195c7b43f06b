/*
 * Resolves a colour resource through ContextCompat, using the given context's theme.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour resource's value.
 */
public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
