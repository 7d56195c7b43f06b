/*
 * ButterKnife binding for BaseWebViewFragment. The constructor looks up the six header and
 * container views in the inflated source view and writes them into the fragment's fields, and
 * unbind clears them again.
 */
package com.eltedex.andconnection.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import butterknife.internal.Utils;

public class BaseWebViewFragment_ViewBinding implements Unbinder {
  public BaseWebViewFragment target;

  public BaseWebViewFragment_ViewBinding(BaseWebViewFragment target, View source) {
    this.target = target;

    // Optional lookups leave a field null instead of throwing when the layout lacks that id, which
    // is why the fragment null-checks mHeadTitle.
    target.mHeadLayout = Utils.findOptionalViewAsType(source, R.id.rl_header_bg, "field 'mHeadLayout'", RelativeLayout.class);
    target.mHeadBackImg = Utils.findOptionalViewAsType(source, R.id.im_head_back, "field 'mHeadBackImg'", ImageView.class);
    target.mHeadTitle = Utils.findOptionalViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mWebViewContainer = Utils.findOptionalViewAsType(source, R.id.ll_web_container, "field 'mWebViewContainer'", LinearLayout.class);
    target.layHeaderBg = Utils.findOptionalViewAsType(source, R.id.lay_header_bg, "field 'layHeaderBg'", RelativeLayout.class);
    target.ivMore = Utils.findOptionalViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseWebViewFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadLayout = null;
    target.mHeadBackImg = null;
    target.mHeadTitle = null;
    target.mWebViewContainer = null;
    target.layHeaderBg = null;
    target.ivMore = null;
  }
}
