/*
 * Wires AdvertisementActivity's views: it looks up the ad image and the skip label in the given
 * root view and routes debounced taps on the skip label to jumpToMain, wrapped in click tracking.
 * unbind undoes all of this and may run only once.
 */
package com.eltedex.andconnection.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import unnamed.ClickTracker;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdvertisementActivity_ViewBinding implements Unbinder {
  public AdvertisementActivity target;

  public View jumpView;

  public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is absent from the root view, so a layout without
    // iv_ad or tv_jump fails at bind time.
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'jumpToMain'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    // The skip view is kept so unbind can remove its listener after the target's fields are
    // cleared.
    jumpView = view;
    // DebouncingOnClickListener ignores taps that follow too closely on an accepted one, so a fast
    // double tap calls jumpToMain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view,this);
        target.jumpToMain();
        ClickTracker.onClickEnd();
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisementActivity target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAd = null;
    target.tvJump = null;

    // Removing the listener drops the view's reference to this binding and so to the activity.
    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
