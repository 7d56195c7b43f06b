/*
 * Reuses ConfirmDialog with a fixed message and hides its cancel button, leaving the relabelled
 * sure button as the only choice.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Shown when the server answers 4002 (the login has timed out); sure leads to a new login.
 */
public class TokenDialog extends ConfirmDialog {

    public TokenDialog(Context context) {
        super(context, "登录已失效，请重新登录");
        cancelButton.setVisibility(View.GONE);
        sureButton.setText("重新登录");
    }
}
