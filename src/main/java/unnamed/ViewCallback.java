/*
 * Receives the clicked view for three separate click actions.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    void onPrimaryClick(View view);

    void onSecondaryClick(View view);

    void onTertiaryClick(View view);
}
