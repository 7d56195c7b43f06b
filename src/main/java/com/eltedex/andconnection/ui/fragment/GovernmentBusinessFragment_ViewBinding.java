/*
 * Binds the views of a government and enterprise business screen's layout to fields of a
 * GovernmentBusinessFragment and wires its click handlers, using Butter Knife's runtime helpers.
 * The constructor looks up each view by id under the given root, assigns it to the fragment, and
 * for clickable views installs a debouncing listener that calls a fragment method between
 * ClickTracker.onClickStart and onClickEnd. unbind undoes this: it clears the fragment's view
 * fields, detaches every listener and drops the stored views, and it may run only once per
 * binding.
 */
package com.eltedex.andconnection.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.widget.view.CircleImageView;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ClickTracker;
import butterknife.internal.Utils;

/**
 * 政企业务
 */
public class GovernmentBusinessFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value marks this binding as already
   * released.
   */
  public GovernmentBusinessFragment target;

  /**
   * Views that got listeners are kept here because unbind nulls the fragment's fields before it
   * detaches the listeners.
   */
  public View civUserIconView;

  public View userPhoneView;

  public View ivMoreView;

  public View ivScanView;

  public View ivToTopView;

  public View tvLoginView;

  /**
   * Every id below must exist under source: findRequiredView throws IllegalStateException when one
   * is missing, and castView throws when the view is not of the expected class.
   */
  public GovernmentBusinessFragment_ViewBinding(final GovernmentBusinessFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.civ_user_icon, "field 'civUserIcon' and method 'changeLogin'");
    target.civUserIcon = Utils.castView(view, R.id.civ_user_icon, "field 'civUserIcon'", CircleImageView.class);
    civUserIconView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the next frame, so a
    // fast double tap on the icon calls changeLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.changeLogin();
        ClickTracker.onClickEnd();
      }
    });
    // userPhone, ivMore, ivScan and ivToTop all call the same onClick(v), so the fragment must
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.user_phone, "field 'userPhone' and method 'onClick'");
    target.userPhone = Utils.castView(view, R.id.user_phone, "field 'userPhone'", TextView.class);
    userPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.mainTop = Utils.findRequiredViewAsType(source, R.id.main_top, "field 'mainTop'", RelativeLayout.class);
    target.rvMainButton = Utils.findRequiredViewAsType(source, R.id.rv_main_button, "field 'rvMainButton'", RecyclerView.class);
    target.layBanner = Utils.findRequiredViewAsType(source, R.id.lay_banner, "field 'layBanner'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.nsvAll = Utils.findRequiredViewAsType(source, R.id.nsv_all, "field 'nsvAll'", NestedScrollView.class);
    // viewPosition and viewLine are kept as plain View, so any widget type under these ids is
    // accepted.
    target.viewPosition = Utils.findRequiredView(source, R.id.view_position, "field 'viewPosition'");
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onClick'");
    target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    ivToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ClickTracker.onClickStart(v, this);
        target.onClick(v);
        ClickTracker.onClickEnd();
      }
    });
    // Unlike the shared onClick handler, showLogin takes no view argument.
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
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  /**
   * Must be called after the constructor and at most once; a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    GovernmentBusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.civUserIcon = null;
    target.userPhone = null;
    target.ivMore = null;
    target.ivScan = null;
    target.mainTop = null;
    target.rvMainButton = null;
    target.layBanner = null;
    target.rvContent = null;
    target.nsvAll = null;
    target.viewPosition = null;
    target.ivToTop = null;
    target.tvLogin = null;
    target.viewLine = null;
    target.banner = null;

    // Each anonymous listener holds the final target, so detaching them stops the views from
    // keeping the fragment reachable after unbind.
    civUserIconView.setOnClickListener(null);
    civUserIconView = null;
    userPhoneView.setOnClickListener(null);
    userPhoneView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
