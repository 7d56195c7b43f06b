/*
 * Wires a LoginActivity to its inflated layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It gives six of those views a debouncing click listener,
 * and every listener calls the activity's single onClick with the clicked view. Each clickable
 * view is also kept in a field here, so unbind can later detach its listener. unbind must run once
 * after construction: it clears the activity's view fields and the listeners, and a second call
 * throws.
 */
package com.eltedex.andconnection.ui.activity.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ClickTracker;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  /**
   * These six fields hold the clickable views apart from the activity's typed fields, because
   * unbind nulls the activity's copies first and still needs the views to remove their listeners.
   */
  public View tvQuickLoginView;

  public View tvGetCodeView;

  public View tvResetPwdView;

  public View ivClearView;

  public View ivClearPwdView;

  public View tvLoginView;

  /**
   * Each lookup throws if the id is absent from source, and the quoted field description goes into
   * the message. A layout lacking any of these ids therefore fails here at bind time rather than
   * later with a null field.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.rbServicePwdLogin = Utils.findRequiredViewAsType(source, R.id.rb_service_pwd_login, "field 'rbServicePwdLogin'", RadioButton.class);
    target.rbSmsPwdLogin = Utils.findRequiredViewAsType(source, R.id.rb_sms_pwd_login, "field 'rbSmsPwdLogin'", RadioButton.class);
    target.rgLoginType = Utils.findRequiredViewAsType(source, R.id.rg_login_type, "field 'rgLoginType'", RadioGroup.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.phoneLine = Utils.findRequiredView(source, R.id.phone_line, "field 'phoneLine'");
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhoneNum'", AutoCompleteTextView.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.layRem = Utils.findRequiredViewAsType(source, R.id.lay_rem, "field 'layRem'", RelativeLayout.class);
    // For clickable views the raw View is fetched first and then cast for the activity's field.
    // The same view receives the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.tv_quick_login, "field 'tvQuickLogin' and method 'onClick'");
    target.tvQuickLogin = Utils.castView(view, R.id.tv_quick_login, "field 'tvQuickLogin'", TextView.class);
    tvQuickLoginView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
    // finished being dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickStart receives the listener as well as the view, and onClickEnd runs only after
        // onClick returns.
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "field 'tvResetPwd' and method 'onClick'");
    target.tvResetPwd = Utils.castView(view, R.id.tv_reset_pwd, "field 'tvResetPwd'", TextView.class);
    tvResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onClick'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    ivClearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    // tvLoginTips is bound with no listener, so taps on it never reach onClick.
    target.tvLoginTips = Utils.findRequiredViewAsType(source, R.id.tv_login_tips, "field 'tvLoginTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // The login button routes to the same onClick as the other five; the view passed in is what
    // tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the activity no longer holds the views after unbind.
    target.rbServicePwdLogin = null;
    target.rbSmsPwdLogin = null;
    target.rgLoginType = null;
    target.ivPhone = null;
    target.phoneLine = null;
    target.mEtPhoneNum = null;
    target.ivPwd = null;
    target.etPwd = null;
    target.layRem = null;
    target.tvQuickLogin = null;
    target.tvGetCode = null;
    target.tvResetPwd = null;
    target.ivClear = null;
    target.ivClearPwd = null;
    target.tvLoginTips = null;
    target.tvLogin = null;

    // Listeners are removed through the saved views because the matching activity fields are
    // already null. Each anonymous listener captures target, so detaching it drops that reference
    // too.
    tvQuickLoginView.setOnClickListener(null);
    tvQuickLoginView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivClearPwdView.setOnClickListener(null);
    ivClearPwdView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
