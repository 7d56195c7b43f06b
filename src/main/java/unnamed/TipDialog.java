/*
 * Builds a dialog from dialog_tip that shows the given text. It is four fifths of the screen wide
 * and as tall as its content. The sure button forwards to an optional callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltedex.andconnection.R;

/**
 * A message with one "确定" button; the caller decides what the button does.
 */
public class TipDialog extends Dialog {

    public DialogListeners.SureClickCallback sureClickListener;

    public TipDialog(Context context, String tip) {
        super(context, R.style.my_dialog);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.tv_tip_content)).setText(tip);
        findViewById(R.id.tv_tip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not dismiss the dialog itself; the callback must do that if
                // wanted. With no callback, a tap does nothing.
                if (sureClickListener != null) {
                    sureClickListener.onSureClick();
                }
            }
        });
        // -2 is WRAP_CONTENT. On a 1080-pixel-wide screen the width comes to 864.
        getWindow().setLayout(DensityUtil.getScreenWidth(context) * 4 / 5, -2);
    }

    public void setOnSureClickListener(DialogListeners.SureClickCallback listener) {
        this.sureClickListener = listener;
    }
}
