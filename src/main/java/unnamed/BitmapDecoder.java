/*
 * Turns a GIF decoder into a Bitmap resource by taking its next frame and wrapping it with the
 * pool given at construction, so the bitmap can go back to that pool when the resource is
 * recycled.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Wraps the next frame of a {@link GifDecoder} in a {@link Bitmap} resource.
 */
public final class BitmapDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
  public final BitmapPool bitmapPool;

  public BitmapDecoder(BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  @Override
  public boolean handles(GifDecoder source, Options options) {
    return true;
  }

  @Override
  public Resource<Bitmap> decode(GifDecoder source,
      int width, int height, Options options) {
    // The width, height and options play no part, so the frame comes at whatever size the decoder
    // produces.
    return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
  }
}
