/*
 * Binds the three password fields and the confirm text view into ChangePwdActivity. It also
 * attaches a debouncing click listener to tv_sure that calls changePwd between ClickTracker start
 * and end calls. unbind clears every bound field and removes that listener.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ClickTracker;
import butterknife.internal.Utils;

public class ChangePwdActivity_ViewBinding implements Unbinder {


    public ChangePwdActivity activity;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    public View sureView;

    public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
        activity = target;

        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", EditText.class);
        // Found as a plain View first because it serves both the tvSure field and the click
        // listener; castView then checks that it is a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'changePwd'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);

        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ClickTracker.onClickStart(v, this);
                target.changePwd();
                ClickTracker.onClickEnd();
            }
        });

    }

    @Override
    public void unbind() {
        ChangePwdActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etSurePwd = null;
        target.tvSure = null;

        // Removing the listener drops the activity reference held by the anonymous listener class.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
