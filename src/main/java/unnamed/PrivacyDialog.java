/*
 * Inflates dialog_privacy at four fifths of the screen width, with one click handler for four
 * views. The two link views call their listener methods and leave the dialog open. Agree and
 * disagree close it and report 1 or 0. setCancelable(false) stops Back and outside touches from
 * closing it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.eltedex.andconnection.R;

/**
 * First-launch privacy dialog: links to the user agreement and the privacy policy, and the choice
 * (1 = agree, 0 = disagree), after which it closes. Back does not close it.
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {

    public interface OnBtnClickListener {
        void onUserAgreementClick();

        void onPrivacyPolicyClick();

        void onChoice(int isOk);
    }

    public OnBtnClickListener listener;

    public PrivacyDialog(Context context) {
        super(context, R.style.my_dialog);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        for (int id : new int[]{R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_agree, R.id.tv_disagree}) {
            findViewById(id).setOnClickListener(this);
        }
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        getWindow().setLayout(DensityUtil.getScreenWidth(context) * 4 / 5, -2);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored, agree and disagree included, so the dialog
        // stays open.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_user_agreement) {
            listener.onUserAgreementClick();
        } else if (id == R.id.tv_privacy_policy) {
            listener.onPrivacyPolicyClick();
        } else {
            dismiss();
            listener.onChoice(id == R.id.tv_agree ? 1 : 0);
        }
    }
}
