/*
 * Glide app module base that leaves the builder options unchanged and reports manifest module
 * parsing as enabled.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public abstract class AbstractNotifier extends AppGlideModule {

	public boolean isManifestParsingEnabled() {
		return true;
	}

	@Override
	public void applyOptions(Context context, GlideBuilder options) {
	}

}
