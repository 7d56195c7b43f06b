/*
 * Finds ScanCodeActivity's barcode view by id and stores it in the activity's field, throwing if
 * the view is missing or is not a DecoratedBarcodeView. unbind nulls the field and throws if it is
 * called a second time.
 */
package com.eltedex.andconnection.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.eltedex.andconnection.R;

import butterknife.internal.Utils;

public class ScanCodeActivity_ViewBinding implements Unbinder {
  public ScanCodeActivity target;

  public ScanCodeActivity_ViewBinding(ScanCodeActivity target, View source) {
    this.target = target;

    target.dbvCustom = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'dbvCustom'", DecoratedBarcodeView.class);
  }

  @Override
  public void unbind() {
    ScanCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dbvCustom = null;
  }
}
