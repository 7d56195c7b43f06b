/*
 * A Dialog built with the app's my_dialog style; callers add their own content view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.eltedex.andconnection.R;

/**
 * A plain dialog in the app's dialog style.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context, R.style.my_dialog);
    }
}
