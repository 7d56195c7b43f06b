package unnamed;

import android.graphics.Bitmap;

/**
 * Wraps the next frame of a {@link FrameSource} in a {@link Bitmap} resource.
 */
public final class BitmapDecoder implements ResourceDecoder<FrameSource, Bitmap> {
  public final BitmapPool bitmapPool;

  public BitmapDecoder(BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  @Override
  public boolean handles(FrameSource source, Options options) {
    // Accepts every source regardless of options.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(FrameSource source,
      int width, int height, Options options) {
    // Size and options are ignored. Each call takes the next frame, so decoding twice advances the
    // source.
    return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
  }
}
