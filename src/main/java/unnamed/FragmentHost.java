/*
 * Fragment container whose subclasses supply view lookup by id and say whether a view exists;
 * instantiate passes class name and arguments straight to Fragment.instantiate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainer;

public abstract class FragmentHost extends FragmentContainer {

    public abstract View onFindViewById(int id);

    public abstract boolean onHasView();

    @Deprecated
    public Fragment instantiate(Context context, String className, Bundle arguments) {
        return Fragment.instantiate(context, className, arguments);
    }
}
