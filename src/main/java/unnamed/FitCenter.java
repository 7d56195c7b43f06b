/*
 * Glide bitmap transformation that scales an image to fit inside the requested box while keeping
 * its aspect ratio, with its identity tied to the class alone.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * A {@link BitmapTransformation} that fits images into the requested size.
 */
public class FitCenter extends BitmapTransformation {
  /**
   * These bytes feed the disk cache key, so changing them changes the key of every cached result
   * of this transformation.
   */
  public static final byte[] ID =
      "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    // Instances hold no state, so any two compare equal, and hashCode returns one fixed value to
    // stay consistent with that.
    return o instanceof FitCenter;
  }

  @Override
  public int hashCode() {
    return 1572326941;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID);
  }
}
