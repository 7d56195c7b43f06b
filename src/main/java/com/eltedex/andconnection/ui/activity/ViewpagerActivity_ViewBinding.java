/*
 * Finds ViewpagerActivity's ViewPager and Banner by id and stores them in its fields, and the
 * constructor throws if either view is missing or has the wrong type. unbind nulls both fields and
 * the target reference, so a second call throws IllegalStateException.
 */
package com.eltedex.andconnection.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;
import com.youth.banner.Banner;

import butterknife.internal.Utils;

public class ViewpagerActivity_ViewBinding implements Unbinder {
  public ViewpagerActivity target;

  public ViewpagerActivity_ViewBinding(ViewpagerActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    ViewpagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.banner = null;
  }
}
