/*
 * Finds PhoneBookActivity's views by id in a source view and stores them in the activity's fields,
 * then sets a debounced click listener on the back layout that calls the activity's lly_back
 * handler. The constructor does all lookups, and Utils.findRequiredViewAsType throws if an id is
 * absent or has the wrong view type. unbind reverses the binding by nulling those fields and
 * detaching the listener. unbind may run only once, because a second call finds target null and
 * throws.
 */
package com.eltedex.andconnection.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.contacts.SideBar;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ClickTracker;
import butterknife.internal.Utils;

public class PhoneBookActivity_ViewBinding implements Unbinder {
  public PhoneBookActivity target;

  /**
   * Kept so that unbind can remove the click listener that the constructor set on this view.
   */
  public View llyBackView;

  public PhoneBookActivity_ViewBinding(final PhoneBookActivity target, View source) {
    this.target = target;

    View view;
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleContainer'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'sortListView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.tv_qh_login = Utils.findRequiredViewAsType(source, R.id.tv_qh_login, "field 'tv_qh_login'", EditText.class);
    // Looked up as a plain View because only its click is bound; the description string names the
    // handler in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // lly_back() runs between onClickStart and onClickEnd so the recorded span covers the
        // whole handler.
        ClickTracker.onClickStart(clickedView, this);
        target.lly_back();
        ClickTracker.onClickEnd();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated unbind throws instead of
    // touching the activity again.
    this.target = null;

    target.titleContainer = null;
    target.tv_title = null;
    target.refreshLayout = null;
    target.sortListView = null;
    target.dialog = null;
    target.sideBar = null;
    target.tv_qh_login = null;

    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
