/*
 * Binds the views of a user-center layout to fields of a UserCenterFragment and routes clicks on
 * nine of them to the fragment's handler methods. The constructor looks up each id in the given
 * source view, casts it and stores it on the target; the nine clickable views are also kept in
 * this object's own fields. unbind() reverses that: it nulls every view field on the target,
 * removes the nine listeners and clears the target reference, so it can succeed only once per
 * instance.
 */
package com.eltedex.andconnection.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.widget.view.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ClickTracker;
import butterknife.internal.Utils;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields receive the views; set in the constructor and nulled by unbind(),
   * where that null check makes a second call fail.
   */
  public UserCenterFragment target;

  /**
   * The clickable views, each kept so unbind() can detach every listener it set; ivWhatView is the
   * last one bound.
   */
  public View ivWhatView;

  public View tvSettingView;

  public View cvMessageView;

  public View layConsumeView;

  public View layBalanceView;

  public View layPackageView;

  public View layPointView;

  public View tvLoginView;

  public View tvComShortNumberView;

  /**
   * Every id looked up here must exist in source as the named class, since all lookups are
   * required; the description strings name the field and handler for the error raised when one is
   * missing or has the wrong type.
   */
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; its value is copied into the matching field before the
    // next lookup reassigns it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'setting'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    // The anonymous listener reads the final constructor parameter target rather than this.target,
    // so clicks reach the fragment independently of the field that unbind() clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click is bracketed by onClickStart and onClickEnd around the fragment
        // call.
        ClickTracker.onClickStart(v, this);
        target.setting();
        ClickTracker.onClickEnd();
      }
    });
    // Views without a click handler are found and cast in one step and kept only on the fragment.
    target.civUserIcon = Utils.findRequiredViewAsType(source, R.id.civ_user_icon, "field 'civUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvComName = Utils.findRequiredViewAsType(source, R.id.tv_com_name, "field 'tvComName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.layUserInfo = Utils.findRequiredViewAsType(source, R.id.lay_user_info, "field 'layUserInfo'", RelativeLayout.class);
    target.layTop = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'layTop'", RelativeLayout.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvShortCode = Utils.findRequiredViewAsType(source, R.id.tv_short_code, "field 'tvShortCode'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
    target.layKeyMan = Utils.findRequiredViewAsType(source, R.id.lay_key_man, "field 'layKeyMan'", LinearLayout.class);
    target.tvConsumeLabel = Utils.findRequiredViewAsType(source, R.id.tv_consume_label, "field 'tvConsumeLabel'", TextView.class);
    target.tvBalanceLabel = Utils.findRequiredViewAsType(source, R.id.tv_balance_label, "field 'tvBalanceLabel'", TextView.class);
    target.tvPackageLabel = Utils.findRequiredViewAsType(source, R.id.tv_package_label, "field 'tvPackageLabel'", TextView.class);
    target.tvPointLabel = Utils.findRequiredViewAsType(source, R.id.tv_point_label, "field 'tvPointLabel'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_message, "field 'cvMessage' and method 'checkMessage'");
    target.cvMessage = Utils.castView(view, R.id.cv_message, "field 'cvMessage'", CardView.class);
    cvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.checkMessage();
        ClickTracker.onClickEnd();
      }
    });
    target.ivMessageTip = Utils.findRequiredViewAsType(source, R.id.iv_message_tip, "field 'ivMessageTip'", ImageView.class);
    // The four lay_* views share one handler, onClick(v), which receives the clicked view so it
    // can tell them apart.
    view = Utils.findRequiredView(source, R.id.lay_consume, "field 'layConsume' and method 'onClick'");
    target.layConsume = Utils.castView(view, R.id.lay_consume, "field 'layConsume'", LinearLayout.class);
    layConsumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_balance, "field 'layBalance' and method 'onClick'");
    target.layBalance = Utils.castView(view, R.id.lay_balance, "field 'layBalance'", LinearLayout.class);
    layBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_package, "field 'layPackage' and method 'onClick'");
    target.layPackage = Utils.castView(view, R.id.lay_package, "field 'layPackage'", LinearLayout.class);
    layPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_point, "field 'layPoint' and method 'onClick'");
    target.layPoint = Utils.castView(view, R.id.lay_point, "field 'layPoint'", LinearLayout.class);
    layPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    target.rvKeyManData = Utils.findRequiredViewAsType(source, R.id.rv_key_man_data, "field 'rvKeyManData'", RecyclerView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.layUserIcon = Utils.findRequiredViewAsType(source, R.id.lay_user_icon, "field 'layUserIcon'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'showLogin'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.showLogin();
        ClickTracker.onClickEnd();
      }
    });
    target.layPhone = Utils.findRequiredViewAsType(source, R.id.lay_phone, "field 'layPhone'", LinearLayout.class);
    // keyManSpacer comes from the id named view and stays a plain View, so no cast is applied.
    target.keyManSpacer = Utils.findRequiredView(source, R.id.view, "field 'keyManSpacer'");
    target.layContent = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'layContent'", LinearLayout.class);
    // Both tv_com_short_number and iv_what call tips(), so either view triggers the same action.
    view = Utils.findRequiredView(source, R.id.tv_com_short_number, "field 'tvComShortNumber' and method 'tips'");
    target.tvComShortNumber = Utils.castView(view, R.id.tv_com_short_number, "field 'tvComShortNumber'", TextView.class);
    tvComShortNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.tips();
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_what, "field 'ivWhat' and method 'tips'");
    target.ivWhat = Utils.castView(view, R.id.iv_what, "field 'ivWhat'", ImageView.class);
    // Kept so unbind() can reach iv_what.
    ivWhatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.tips();
        ClickTracker.onClickEnd();
      }
    });
  }

  /**
   * Must be called at most once: the first call takes the target and clears the field before
   * anything else, so a repeat throws IllegalStateException instead of touching fields that are
   * already null.
   */
  @Override
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the resets below marks the binding as spent even if a later
    // step throws.
    this.target = null;

    // Each view field on the fragment is nulled so the fragment keeps no views from this layout
    // after unbinding.
    target.tvSetting = null;
    target.civUserIcon = null;
    target.tvUserName = null;
    target.tvComName = null;
    target.tvUserPhone = null;
    target.layUserInfo = null;
    target.layTop = null;
    target.ivArrowRight = null;
    target.rvContent = null;
    target.tvConsume = null;
    target.tvBalance = null;
    target.tvPackage = null;
    target.tvPoint = null;
    target.tvShortCode = null;
    target.tvPackageName = null;
    target.layKeyMan = null;
    target.tvConsumeLabel = null;
    target.tvBalanceLabel = null;
    target.tvPackageLabel = null;
    target.tvPointLabel = null;
    target.tvMessage = null;
    target.tvDate = null;
    target.cvMessage = null;
    target.ivMessageTip = null;
    target.layConsume = null;
    target.layBalance = null;
    target.layPackage = null;
    target.layPoint = null;
    target.rvKeyManData = null;
    target.tvRealName = null;
    target.layUserIcon = null;
    target.tvLogin = null;
    target.layPhone = null;
    target.keyManSpacer = null;
    target.layContent = null;
    target.tvComShortNumber = null;
    target.ivWhat = null;

    // Each stored clickable view loses its listener, which drops the anonymous class holding the
    // fragment, and then the stored reference is dropped.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    cvMessageView.setOnClickListener(null);
    cvMessageView = null;
    layConsumeView.setOnClickListener(null);
    layConsumeView = null;
    layBalanceView.setOnClickListener(null);
    layBalanceView = null;
    layPackageView.setOnClickListener(null);
    layPackageView = null;
    layPointView.setOnClickListener(null);
    layPointView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvComShortNumberView.setOnClickListener(null);
    tvComShortNumberView = null;
    ivWhatView.setOnClickListener(null);
    ivWhatView = null;
  }
}
