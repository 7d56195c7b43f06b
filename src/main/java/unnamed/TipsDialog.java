package unnamed;

import android.content.Context;

/**
 * An explanation (e.g. of the group short number) with one button.
 */
public class TipsDialog extends ConfirmDialog {

    public TipsDialog(Context context, String content) {
        super(context, content);
        showSureOnly("知道了");
    }
}
