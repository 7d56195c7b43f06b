/*
 * Shows a centered notice dialog. The constructor stores the content, title and button flag and
 * then builds the whole view at once. The content is rendered as HTML in a height-capped web view
 * and also set as plain text on a second view. The confirm button forwards to a listener that can
 * be attached after construction through setOnSureClickListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.widget.view.MyWebView;

/**
 * message notice dialog
 */
public class NoticeDialog extends Dialog {

    public TextView tipsText;
    public TextView confirmButton;
    public String content;
    public String title;
    public MyWebView contentWebView;
    public TextView titleText;
    public LinearLayout buttonLayout;
    public boolean showButtons = true;
    public DialogListeners.SureClickCallback sureClickListener;



    /**
     * constructor
     */
    public NoticeDialog(Context context, String content, String title, boolean showButtons) {
        super(context, R.style.my_dialog);
        this.content = content;
        this.title = title;
        this.showButtons = showButtons;
        // initView reads content, title and showButtons, so these must be assigned before it runs.
        initView(context);
    }

    /**
     * init view
     */
    public final void initView(Context context) {
        DebugLog.logMessage("Dev", "content=" + content);
        View view = getLayoutInflater().inflate(R.layout.dialog_notice, null);
        confirmButton = view.findViewById(R.id.tv_sure);
        tipsText = view.findViewById(R.id.tv_tips);
        titleText = view.findViewById(R.id.tv_title);
        contentWebView = view.findViewById(R.id.webview);
        // Caps the web view at 230 dp, converted to pixels for this device.
        contentWebView.setMaxHeight(DensityUtil.dpToPx(context, 230.0F));
        contentWebView.getSettings().setJavaScriptEnabled(true);
        // Loads the content as inline HTML with no base URL, so relative links inside it have
        // nothing to resolve against.
        contentWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        tipsText.setText(content);
        titleText.setText(title);
        buttonLayout = view.findViewById(R.id.lay_button);
        // When the flag is false, the whole button row is hidden, so the confirm button cannot be
        // pressed.
        if (showButtons) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickStart(v,this);
                // The listener is read at click time, so one set later still works, and with none
                // set the click is only tracked.
                if (sureClickListener != null) {
                    sureClickListener.onSureClick();
                }
                ClickTracker.onClickEnd();
            }
        });
        setContentView(view);
        // Window attributes are adjusted after setContentView.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Integer arithmetic at four fifths of the screen width, e.g. 1080 px gives 1080 * 4 / 5 =
        // 864 px.
        params.width = DensityUtil.getScreenWidth(context) * 4 / 5;
        getWindow().setAttributes(params);
    }

    public void setOnSureClickListener(DialogListeners.SureClickCallback listener) {
        this.sureClickListener = listener;
    }

}
