/*
 * Looks up tv_version in the given source view and assigns it to AppInfoActivity.tvVersion, then
 * nulls that field on unbind.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import butterknife.internal.Utils;

public class AppInfoActivity_ViewBinding implements Unbinder {


    public AppInfoActivity activity;

    public AppInfoActivity_ViewBinding(AppInfoActivity target, View source) {
        activity = target;

        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);

    }

    @Override
    public void unbind() {
        AppInfoActivity target = this.activity;
        // Unbinding twice throws IllegalStateException, because the first call clears the activity
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.tvVersion = null;

    }
}
