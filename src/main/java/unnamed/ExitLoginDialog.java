package unnamed;

import android.content.Context;

/**
 * Asks before signing the shown number out.
 */
public class ExitLoginDialog extends ConfirmDialog {

    public ExitLoginDialog(Context context, String blurMobile) {
        super(context, "确定退出当前账号" + blurMobile + "?");
        sureButton.setText("退出登录");
    }
}
