/*
 * Shows the image at imgUrl in a centred dialog four fifths of the screen wide. Tapping the image
 * closes the dialog and then calls the listener, if one is set, with ClickTracker calls around the
 * handler. The close button only dismisses. The listener is read at click time, so it can be set
 * after construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.eltedex.andconnection.R;

/**
 * A promotion picture over the home page; tapping it tells the listener, the close button only closes.
 */
public class PopupDialog extends Dialog {

    public interface PopupClickListener {
        void onPopupClick();
    }

    public PopupClickListener popupClickListener;

    public PopupDialog(Context context, String imgUrl) {
        super(context, R.style.my_dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_popup, null);
        ImageView image = view.findViewById(R.id.iv_popup);
        ImageLoader.loadImage(context, imgUrl, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickStart(v, this);
                // dismiss runs before the listener, so whatever the listener opens appears while
                // the dialog is closing.
                dismiss();
                if (popupClickListener != null) {
                    popupClickListener.onPopupClick();
                }
                ClickTracker.onClickEnd();
            }
        });
        view.findViewById(R.id.iv_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DensityUtil.getScreenWidth(context) * 4 / 5;
        getWindow().setAttributes(params);
    }

    public void setOnPopupClickListener(PopupClickListener listener) {
        this.popupClickListener = listener;
    }
}
