/*
 * Connects MainActivity's annotated fields to views in an inflated layout and wires the four tab
 * layouts to its onClick. The constructor looks up each view by id, casts it to the field's type
 * and stores it in the activity. It keeps each clicked view, so that unbind can later remove the
 * listeners and set every field back to null. unbind can run once per binding; a second call
 * throws.
 */
package com.eltedex.andconnection.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.widget.view.DragLayoutView;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ClickTracker;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind call is detected.
   */
  public MainActivity target;

  /**
   * Kept only so that unbind can detach the listener it installed on each of the four tab layouts.
   */
  public View layBusinessClickView;

  public View layRightsClickView;

  public View layPersonalBusinessClickView;

  public View layUserCenterClickView;

  /**
   * source must already contain every id used below. The required-view lookups raise an error
   * naming the missing field rather than leaving it null.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Views that only need to be looked up are found and cast in one call; views that are also
    // clickable are found first, then cast, so the same View can take a listener.
    target.layContainer = Utils.findRequiredViewAsType(source, R.id.lay_container, "field 'layContainer'", LinearLayout.class);
    target.ivBusiness = Utils.findRequiredViewAsType(source, R.id.iv_business, "field 'ivBusiness'", ImageView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.ivRights = Utils.findRequiredViewAsType(source, R.id.iv_rights, "field 'ivRights'", ImageView.class);
    target.tvRights = Utils.findRequiredViewAsType(source, R.id.tv_rights, "field 'tvRights'", TextView.class);
    target.ivPersonalBusiness = Utils.findRequiredViewAsType(source, R.id.iv_personal_business, "field 'ivPersonalBusiness'", ImageView.class);
    target.tvPersonalBusiness = Utils.findRequiredViewAsType(source, R.id.tv_personal_business, "field 'tvPersonalBusiness'", TextView.class);
    target.ivUserCenter = Utils.findRequiredViewAsType(source, R.id.iv_user_center, "field 'ivUserCenter'", ImageView.class);
    target.tvUserCenter = Utils.findRequiredViewAsType(source, R.id.tv_user_center, "field 'tvUserCenter'", TextView.class);
    // The lookup error message names both the field and onClick, since this view serves both.
    view = Utils.findRequiredView(source, R.id.lay_business, "field 'layBusiness' and method 'onClick'");
    target.layBusiness = Utils.castView(view, R.id.lay_business, "field 'layBusiness'", LinearLayout.class);
    layBusinessClickView = view;
    // Each listener forwards to MainActivity.onClick inside an onClickStart/onClickEnd pair.
    // MainActivity.onClick then tracks the same view again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        target.onClick(view);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_rights, "field 'layRights' and method 'onClick'");
    target.layRights = Utils.castView(view, R.id.lay_rights, "field 'layRights'", LinearLayout.class);
    layRightsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        target.onClick(view);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_personal_business, "field 'layPersonalBusiness' and method 'onClick'");
    target.layPersonalBusiness = Utils.castView(view, R.id.lay_personal_business, "field 'layPersonalBusiness'", LinearLayout.class);
    layPersonalBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        target.onClick(view);
        ClickTracker.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_user_center, "field 'layUserCenter' and method 'onClick'");
    target.layUserCenter = Utils.castView(view, R.id.lay_user_center, "field 'layUserCenter'", LinearLayout.class);
    layUserCenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ClickTracker.onClickStart(view, this);
        target.onClick(view);
        ClickTracker.onClickEnd();
      }
    });
    // The float and its image are bound last; MainActivity's float code checks dragLayoutView for
    // null to cope with unbind having run.
    target.dragLayoutView = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayoutView'", DragLayoutView.class);
    target.dragImg = Utils.findRequiredViewAsType(source, R.id.voice_drag_img, "field 'dragImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before its fields are, so the null check catches any later
    // call.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layContainer = null;
    target.ivBusiness = null;
    target.tvBusiness = null;
    target.ivRights = null;
    target.tvRights = null;
    target.ivPersonalBusiness = null;
    target.tvPersonalBusiness = null;
    target.ivUserCenter = null;
    target.tvUserCenter = null;
    target.layBusiness = null;
    target.layRights = null;
    target.layPersonalBusiness = null;
    target.layUserCenter = null;
    target.dragLayoutView = null;
    target.dragImg = null;

    // Listeners are removed so that the tab views no longer call back into the activity, and the
    // stored views are released.
    layBusinessClickView.setOnClickListener(null);
    layBusinessClickView = null;
    layRightsClickView.setOnClickListener(null);
    layRightsClickView = null;
    layPersonalBusinessClickView.setOnClickListener(null);
    layPersonalBusinessClickView = null;
    layUserCenterClickView.setOnClickListener(null);
    layUserCenterClickView = null;
  }
}
