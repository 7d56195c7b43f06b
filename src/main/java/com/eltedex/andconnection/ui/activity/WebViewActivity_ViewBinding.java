/*
 * Finds the views of WebViewActivity by id, assigns each one to its public field, and sends taps
 * on the back, close and more icons to the activity's onClick. Every lookup is required, so a
 * missing id or a wrong view type throws when the constructor runs. unbind reverses all of this
 * once, clearing the fields and listeners.
 */
package com.eltedex.andconnection.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import unnamed.ClickTracker;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  public View viewBack;

  public View viewCloseWeb;

  public View viewMore;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.fl_web_container, "field 'mWebContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener from ButterKnife drops a tap that follows too soon after one it
    // has accepted, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
		// These tracker calls wrap the forwarded click, and onClick wraps it again inside.
		ClickTracker.onClickStart(v,this);
        target.onClick(v);
		ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_web, "field 'ivCloseWeb' and method 'onClick'");
    target.ivCloseWeb = Utils.castView(view, R.id.iv_close_web, "field 'ivCloseWeb'", ImageView.class);
    viewCloseWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
		ClickTracker.onClickStart(v,this);
        target.onClick(v);
		ClickTracker.onClickEnd();
      }
    });
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
		ClickTracker.onClickStart(v,this);
        target.onClick(v);
		ClickTracker.onClickEnd();
      }
    });
    target.layTitle = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'layTitle'", RelativeLayout.class);
    target.layHeader = Utils.findRequiredViewAsType(source, R.id.lay_header, "field 'layHeader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;
    target.ivBack = null;
    target.ivCloseWeb = null;
    target.toolBarTitle = null;
    target.ivMore = null;
    target.layTitle = null;
    target.layHeader = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCloseWeb.setOnClickListener(null);
    viewCloseWeb = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
