/*
 * Adapts the banner library's loader to the app's ImageLoader. Each path must be a String URL, or
 * the cast throws.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a banner image from its URL.
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.loadImage(context, (String) path, imageView);
    }
}
