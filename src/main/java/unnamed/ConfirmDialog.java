/*
 * Builds a centred confirmation dialog from the dialog_confirm layout. The content text is set
 * once. Cancel only dismisses, while sure calls the optional listener and then dismisses. The
 * window is four fifths of the screen wide.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltedex.andconnection.R;

/**
 * A message with cancel and sure buttons; sure runs the listener, then closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    public TextView contentText;
    public TextView cancelButton;
    public TextView sureButton;
    /**
     * Set after construction through setOnSureClickListener; while it is null, sure only closes
     * the dialog.
     */
    public DialogListeners.SureClickCallback sureClickListener;

    public ConfirmDialog(Context context, String content) {
        super(context, R.style.my_dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        contentText = view.findViewById(R.id.tv_content);
        cancelButton = view.findViewById(R.id.tv_cancel);
        sureButton = view.findViewById(R.id.tv_sure);
        contentText.setText(content);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickStart and onClickEnd bracket both the listener call and the dismiss, so
                // that work falls inside the tracked tap.
                ClickTracker.onClickStart(v, this);
                if (sureClickListener != null) {
                    sureClickListener.onSureClick();
                }
                dismiss();
                ClickTracker.onClickEnd();
            }
        });
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Example: a 1080-pixel-wide screen gives 1080 * 4 / 5 = 864 pixels; multiplying before
        // the integer division keeps the result exact.
        params.width = DensityUtil.getScreenWidth(context) * 4 / 5;
        getWindow().setAttributes(params);
    }

    public void setOnSureClickListener(DialogListeners.SureClickCallback listener) {
        this.sureClickListener = listener;
    }
}
