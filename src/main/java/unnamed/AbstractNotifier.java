package unnamed;

import android.content.Context;

public abstract class AbstractNotifier extends BaseModule implements OptionsApplier {

	/**
	 * Returns true unless a subclass overrides it.
	 */
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Applies no options; subclasses override this to add them.
	 */
	@Override
	public void applyOptions(Context context, ModuleBuilder options) {
	}

}
