package com.eltedex.andconnection.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import butterknife.internal.Utils;

public class LoadingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by the first unbind.
   */
  public LoadingActivity target;

  /**
   * Binds ivLoading to the iv_loading view in the given root, throwing if that view is missing;
   * unbind clears the field, and a second unbind throws IllegalStateException.
   */
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoading = null;
  }
}
