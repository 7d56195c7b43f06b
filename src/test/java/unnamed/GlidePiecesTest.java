/*
 * Tests the app's Glide-based pieces under Robolectric: FitCenter scaling, BitmapDecoder taking
 * frames from a GifDecoder, DrawableImageViewTarget setting its drawable, UriLoader opening
 * content URIs, and ImageLoader loading a file and then clearing Glide's caches. Glide's singleton
 * is torn down after every test so each test starts with fresh pools and caches. Asynchronous
 * loads are awaited with waitFor, which idles the main looper between short sleeps.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.eltedex.andconnection.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GlidePiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Without the teardown, the Glide singleton with its bitmap pool and disk cache would
        // carry over into the next test.
        Glide.tearDown();
    }

    @Test
    public void fitCenterScalesIntoTheBoxKeepingTheRatio() {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A 200x100 bitmap fitted into 50x50 is scaled by its longer side, 50/200 = 0.25, which
        // gives 50x25.
        Bitmap out = new FitCenter()
                .transform(context, BitmapResource.obtain(wide, Glide.get(context).getBitmapPool()), 50, 50).get();
        assertEquals(50, out.getWidth());
        assertEquals(25, out.getHeight());
    }

    @Test
    public void bitmapDecoderTakesOneFrameAtEachCall() {
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Iterator<Bitmap> frames = Arrays.asList(first, second).iterator();
        // Any method called on the proxy returns the next frame in order, so seeing second on the
        // second decode shows each decode took exactly one frame.
        GifDecoder gif = (GifDecoder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GifDecoder.class}, (proxy, method, args) -> frames.next());
        // A pool limit of 1 << 20 = 1,048,576 bytes is ample for 4x4 ARGB_8888 bitmaps of 64 bytes
        // each.
        BitmapDecoder decoder = new BitmapDecoder(new LruBitmapPool(1 << 20));
        assertSame(first, decoder.decode(gif, 4, 4, new Options()).get());
        assertSame(second, decoder.decode(gif, 4, 4, new Options()).get());
    }

    @Test
    public void drawableTargetShowsTheLoadedDrawable() {
        ImageView view = new ImageView(context);
        ColorDrawable drawable = new ColorDrawable(0xFF00FF00);
        new DrawableImageViewTarget(view).onResourceReady(drawable, null);
        assertSame(drawable, view.getDrawable());
    }

    @Test
    public void uriLoaderOpensAContentUri() throws Exception {
        Uri uri = Uri.parse("content://com.example.files/a.txt");
        ContentResolver resolver = context.getContentResolver();
        // The shadow resolver serves these five bytes for the URI, so no real provider is needed.
        shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream("hello".getBytes()));
        // The cast on null selects the MultiModelLoaderFactory overload of build.
        ModelLoader<Uri, InputStream> loader = new UriLoader.InputStreamFactory(resolver).build((MultiModelLoaderFactory) null);
        assertTrue(loader.handles(uri));
        // The content URI is accepted and the https URI is refused.
        assertFalse(loader.handles(Uri.parse("https://example.com/a.png")));

        AtomicReference<InputStream> opened = new AtomicReference<>();
        // The data is read straight after loadData returns, so this test expects the fetcher to
        // deliver before returning.
        loader.buildLoadData(uri, 10, 10, new Options()).fetcher.loadData(Priority.NORMAL,
                new DataFetcher.DataCallback<InputStream>() {
                    @Override
                    public void onDataReady(InputStream data) {
                        opened.set(data);
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        // A load failure fails the test at once instead of leaving opened empty.
                        throw new AssertionError(e);
                    }
                });
        byte[] bytes = new byte[5];
        // read returns 5, one for each byte of "hello".
        assertEquals(5, opened.get().read(bytes));
        assertArrayEquals("hello".getBytes(), bytes);
    }

    @Test
    public void imageLoaderLoadsAnImageAndClearsGlidesCaches() throws Exception {
        File png = new File(context.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 40x20 PNG on disk makes the load go through decoding and the disk cache.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(context);
        // The layout params give the view a known 40x20 size for the request to use.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        ImageLoader.loadImageWithPlaceholder(context, png.getAbsolutePath(), view, R.drawable.holder_img);
        // The load finishes asynchronously; waitFor idles the main looper until the view holds a
        // BitmapDrawable.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        File diskCache = new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        // A non-empty directory shows the load wrote to Glide's default disk cache.
        assertTrue(diskCache.list().length > 0);
        LruBitmapPool pool = (LruBitmapPool) Glide.get(context).getBitmapPool();
        // Putting a bitmap makes the pool non-empty, so a size of 0 afterwards proves
        // clearAllCache emptied it.
        pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertTrue(pool.getCurrentSize() > 0);

        ImageLoader.clearAllCache(context);
        // The memory pool is checked at once while the disk cache is only awaited, so the disk
        // clear may finish later.
        assertEquals(0, pool.getCurrentSize());
        waitFor(() -> !diskCache.exists() || diskCache.list().length == 0);
    }

    /**
     * Polls up to 500 times at 10 ms apart (about 5 seconds), idling the main looper each round so
     * posted callbacks run; the final assert fails if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
