/*
 * Binds ShareActivity's tv_share and et_share_content views and routes debounced taps on tv_share
 * to share(), wrapped in ClickTracker calls. Only tv_share is kept, in tvShareView, so unbind can
 * remove its listener. unbind clears both target fields and throws if called a second time.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ClickTracker;
import butterknife.internal.Utils;

public class ShareActivity_ViewBinding implements Unbinder {
  public ShareActivity target;

  public View tvShareView;

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'share'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        // share() reads mShareContent. That field is bound a few lines below, before the
        // constructor returns and so before any tap can arrive.
        target.share();
        ClickTracker.onClickEnd();
      }
    });
    target.mShareContent = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'mShareContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShare = null;
    target.mShareContent = null;

    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
