package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * A target that displays a {@link Drawable} in an {@link ImageView}.
 */
public class DrawableImageViewTarget extends ImageViewTarget<Drawable> {

  public DrawableImageViewTarget(ImageView view) {
    super(view);
  }

  @Override
  public void setResource(Drawable resource) {
    // A null resource clears the image.
    view.setImageDrawable(resource);
  }
}
