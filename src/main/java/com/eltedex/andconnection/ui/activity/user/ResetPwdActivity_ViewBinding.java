/*
 * Binds ResetPwdActivity's seven form views by id and gives the get-code and submit buttons
 * debouncing listeners that call getCode and resetPwd directly. The two clickable views are also
 * kept here so unbind can remove their listeners after the activity's fields are nulled. unbind
 * may run once, and a second call throws.
 */
package com.eltedex.andconnection.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ClickTracker;
import butterknife.internal.Utils;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  public ResetPwdActivity target;

  public View tvGetCodeView;

  public View tvSureView;

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // A layout without any id bound here fails with an exception naming the field, not with a
    // later null.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // Each click runs between ClickTracker.onClickStart and onClickEnd, and it goes to the named
    // handler, not a shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.getCode();
        ClickTracker.onClickEnd();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", EditText.class);
    // As with the get-code button, the view is kept both in the activity's tvSure and in
    // tvSureView; only tvSureView is used to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'resetPwd'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.resetPwd();
        ClickTracker.onClickEnd();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // The null check makes a repeated unbind fail loudly. target is nulled before the fields, so
    // the binding reads as released from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etIdCard = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.etNewPwd = null;
    target.etSurePwd = null;
    target.tvSure = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
