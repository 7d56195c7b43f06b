/*
 * Wraps Glide for loading URLs into ImageViews and for clearing its caches. loadImage and
 * loadImageWithPlaceholder both choose the GIF or the normal path by whether the URL contains
 * ".gif", and both fall back to the shared error drawable. Cache clearing is split by thread:
 * clearing the disk cache is kept off the main thread, while clearing memory runs only on it.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.eltedex.andconnection.R;

public class ImageLoader {

    /**
     * clear cache disk && memory
     */
    public static void clearAllCache(Context context) {
        // Disk clearing may finish on a background thread after this method returns, while memory
        // clearing is synchronous.
        clearDiskCache(context);
        clearMemory(context);
    }

    /**
     * clear disk
     */
    public static void clearDiskCache(final Context context) {
        try {
            // From the main thread the disk clear is moved to a new thread, and from any other
            // thread it runs inline, blocking the caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clear memory
     */
    public static void clearMemory(Context context) {
        try {
            // Called from a background thread, this does nothing at all and reports nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadGif(Context context, String url, ImageView imageView) {
        RequestBuilder<?> requestBuilder = Glide.with(context).asGif();
        requestBuilder.load(url);
        requestBuilder.error(R.drawable.loading_img_error).placeholder(R.drawable.holder_img).into(imageView);
    }

    public static void loadImageNormal(Context context, String url, ImageView imageView) {
        RequestBuilder<?> requestBuilder = Glide.with(context)
                .load(url)
                .error(R.drawable.loading_img_error)
                .placeholder(R.drawable.holder_img);
        requestBuilder.into(imageView);
    }


    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderId) {
        // Null, empty or whitespace-only URLs return early, so no placeholder is shown either.
        if (url == null || url.trim().length() == 0) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // A substring match, so a URL such as "a.gif?x=1" also takes the GIF path.
        if (url.contains(".gif")) {
            RequestBuilder<?> requestBuilder = Glide.with(context).asGif();
            requestBuilder.load(url);
            requestBuilder.placeholder(placeholderId).error(R.drawable.loading_img_error).into(imageView);
        } else {
            RequestBuilder<?> requestBuilder = Glide.with(context).load(url);
            requestBuilder.placeholder(placeholderId).error(R.drawable.loading_img_error).into(imageView);
        }
    }


    public static void loadImage(Context context, String url, ImageView imageView) {
        // Null or empty URLs load nothing and leave the ImageView unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(".gif")) {
                loadGif(context, url, imageView);
            } else {
                loadImageNormal(context, url, imageView);
            }
        }
    }
}
