package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentHost {

    public abstract View findViewById(int id);

    public abstract boolean isHostActive();

    /**
     * Fragment.instantiate is deprecated in AndroidX in favour of FragmentFactory.
     */
    @Deprecated
    public Fragment createFragment(Context context, String className, Bundle arguments) {
        return Fragment.instantiate(context, className, arguments);
    }
}
