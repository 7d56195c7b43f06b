package unnamed;

import android.view.View;

public interface ViewCallback {
    void onPrimaryClick(View paramView);

    void onSecondaryClick(View paramView);

    void onTertiaryClick(View paramView);
}
