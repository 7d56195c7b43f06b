/*
 * Builds a centred confirmation dialog from dialog_logout, four fifths of the screen wide, whose
 * message names the account. Cancel only closes it. Sure closes it first and then calls the
 * listener given to setOnSureClickListener, if one is set, with ClickTracker calls around the
 * handler. The listener is read at click time, so it can be set after construction.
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
 * Asks whether to sign out of the shown account; "sure" tells the listener and closes.
 */
public class LogoutDialog extends Dialog {

    public DialogListeners.SureClickCallback sureClickListener;

    public LogoutDialog(Context context, String mobile) {
        super(context, R.style.my_dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_logout, null);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText("当前账号：" + (mobile == null ? "" : mobile) + "\n确定退出登录吗？");
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickStart and onClickEnd surround the whole handler, listener call included.
                ClickTracker.onClickStart(v, this);
                // dismiss comes before the listener, so the dialog is already closing when the
                // sign-out work starts.
                dismiss();
                if (sureClickListener != null) {
                    sureClickListener.onSureClick();
                }
                ClickTracker.onClickEnd();
            }
        });
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Multiplying before dividing keeps more precision in integer math. For example, a
        // 1080-pixel screen gives 1080*4 = 4320, and 4320/5 = 864 pixels.
        params.width = DensityUtil.getScreenWidth(context) * 4 / 5;
        getWindow().setAttributes(params);
    }

    public void setOnSureClickListener(DialogListeners.SureClickCallback listener) {
        this.sureClickListener = listener;
    }
}
