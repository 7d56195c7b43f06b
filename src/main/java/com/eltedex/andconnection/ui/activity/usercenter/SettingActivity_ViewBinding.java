/*
 * Connects SettingActivity's @BindView fields and its onClick method to views inside source. Each
 * required lookup fails with the quoted description if the id is missing or the view has the wrong
 * type. The six clickable views get a DebouncingOnClickListener that wraps target.onClick in
 * ClickTracker start and end calls. References to those six views are kept so unbind can detach
 * their listeners. unbind nulls the target's fields and these references, and a second call
 * throws.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ClickTracker;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is how unbind detects a repeated call.
   */
  public SettingActivity target;

  /**
   * Kept only so unbind can remove this view's listener. laySafeView, layShareView, layAboutView,
   * tvExitLoginView and layClearView serve the same role for their ids.
   */
  public View layPwdView;

  public View laySafeView;

  public View layShareView;

  public View layAboutView;

  public View tvExitLoginView;

  public View layClearView;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id in four steps: found once, cast into the target field,
    // stored in its *View field, and then given its listener.
    View view;
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    target.ivGoPwd = Utils.findRequiredViewAsType(source, R.id.iv_go_pwd, "field 'ivGoPwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_pwd, "field 'layPwd' and method 'onClick'");
    target.layPwd = Utils.castView(view, R.id.lay_pwd, "field 'layPwd'", RelativeLayout.class);
    layPwdView = view;
    // Inside the listener, this is the listener object, not the activity, so that is what
    // ClickTracker receives. target.onClick then switches on the view id to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        target.onClick(view);
        ClickTracker.onClickEnd();
      }
    });
    target.ivSafe = Utils.findRequiredViewAsType(source, R.id.iv_safe, "field 'ivSafe'", ImageView.class);
    target.tvSafe = Utils.findRequiredViewAsType(source, R.id.tv_safe, "field 'tvSafe'", TextView.class);
    target.ivGoSafe = Utils.findRequiredViewAsType(source, R.id.iv_go_safe, "field 'ivGoSafe'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_safe, "field 'laySafe' and method 'onClick'");
    target.laySafe = Utils.castView(view, R.id.lay_safe, "field 'laySafe'", RelativeLayout.class);
    laySafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        target.onClick(view);
        ClickTracker.onClickEnd();
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivGoShare = Utils.findRequiredViewAsType(source, R.id.iv_go_share, "field 'ivGoShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_share, "field 'layShare' and method 'onClick'");
    target.layShare = Utils.castView(view, R.id.lay_share, "field 'layShare'", RelativeLayout.class);
    layShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        target.onClick(view);
        ClickTracker.onClickEnd();
      }
    });
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.ivGoAboutUs = Utils.findRequiredViewAsType(source, R.id.iv_go_about_us, "field 'ivGoAboutUs'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_about, "field 'layAbout' and method 'onClick'");
    target.layAbout = Utils.castView(view, R.id.lay_about, "field 'layAbout'", RelativeLayout.class);
    layAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        target.onClick(view);
        ClickTracker.onClickEnd();
      }
    });
    // tv_exit_login is both a bound field and a click source. SettingActivity rewrites its text at
    // runtime to match the login state.
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'tvExitLogin' and method 'onClick'");
    target.tvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        target.onClick(view);
        ClickTracker.onClickEnd();
      }
    });
    target.layTop = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'layTop'", LinearLayout.class);
    // line is kept as a plain View, so no type cast is checked for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.ivGoClear = Utils.findRequiredViewAsType(source, R.id.iv_go_clear, "field 'ivGoClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_clear, "field 'layClear' and method 'onClick'");
    target.layClear = Utils.castView(view, R.id.lay_clear, "field 'layClear'", RelativeLayout.class);
    layClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        target.onClick(view);
        ClickTracker.onClickEnd();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity without view references. Code in SettingActivity
    // that touches them after unbind, such as setting tvExitLogin's text, would fail.
    target.ivPwd = null;
    target.tvPwd = null;
    target.ivGoPwd = null;
    target.layPwd = null;
    target.ivSafe = null;
    target.tvSafe = null;
    target.ivGoSafe = null;
    target.laySafe = null;
    target.ivShare = null;
    target.tvShare = null;
    target.ivGoShare = null;
    target.layShare = null;
    target.ivAbout = null;
    target.tvAbout = null;
    target.ivGoAboutUs = null;
    target.layAbout = null;
    target.tvExitLogin = null;
    target.layTop = null;
    target.line = null;
    target.ivClear = null;
    target.tvClear = null;
    target.ivGoClear = null;
    target.layClear = null;

    // The listeners capture the constructor's target parameter, not this.target. Nulling the field
    // alone would leave the activity reachable from the views, so each listener is removed as
    // well.
    layPwdView.setOnClickListener(null);
    layPwdView = null;
    laySafeView.setOnClickListener(null);
    laySafeView = null;
    layShareView.setOnClickListener(null);
    layShareView = null;
    layAboutView.setOnClickListener(null);
    layAboutView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
    layClearView.setOnClickListener(null);
    layClearView = null;
  }
}
