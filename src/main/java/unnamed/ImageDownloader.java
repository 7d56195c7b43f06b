/*
 * Fetches images over OkHttp and keeps each decoded bitmap in a static map keyed by the URL
 * string, shared across threads through ConcurrentHashMap. The blocking download checks the map
 * first, so a repeated URL needs no network. The callback form runs that same blocking download on
 * a new thread. Nothing here removes a cached bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads factor images. Loaded bitmaps are kept by URL, so an image fetched ahead (download with a
 * callback) is served at once when a view asks for it.
 */
public class ImageDownloader {
    private static final Map<String, Bitmap> LOADED = new ConcurrentHashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Told whether the image could be loaded. */
    public abstract class Callback {
        /**
         * Because it is an inner class, a subclass instance needs an enclosing ImageDownloader
         * instance.
         */
        public abstract void onComplete(boolean result);
    }

    /** The image at url, or null when it cannot be loaded; waits for the download. */
    public static Bitmap download(URL url) {
        // If two threads ask for the same uncached URL at once, both download it, and the later
        // put replaces the earlier bitmap.
        Bitmap bitmap = LOADED.get(url.toString());
        if (bitmap != null) return bitmap;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) return null;
            byte[] bytes = response.body().bytes();
            // decodeByteArray returns null for bytes that do not decode as an image. That null is
            // returned but not cached, so the next call tries again.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            Logger2.error("Image download failed: " + url, e);
            return null;
        }
        if (bitmap != null) LOADED.put(url.toString(), bitmap);
        return bitmap;
    }

    /** Loads the image on a thread of its own, then tells the callback. */
    public static void download(final URL url, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback runs on this new thread, not the main thread, so any view work it
                // does must be posted.
                callback.onComplete(download(url) != null);
            }
        }).start();
    }
}
