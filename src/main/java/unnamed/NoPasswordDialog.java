package unnamed;

import android.content.Context;

/**
 * Tells a user signed in without the service password (SMS code, one-key) that changing the
 * password needs a password login; one button.
 */
public class NoPasswordDialog extends ConfirmDialog {

    public NoPasswordDialog(Context context, String content) {
        super(context, content);
        showSureOnly("我知道了");
    }
}
