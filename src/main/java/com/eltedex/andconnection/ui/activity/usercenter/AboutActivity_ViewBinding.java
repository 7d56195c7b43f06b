/*
 * Looks up rv_content in the given source view and assigns it to AboutActivity.rvContent, then
 * clears that field again in unbind, in the Butterknife Unbinder style.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {


    public AboutActivity activity;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        activity = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        AboutActivity target = this.activity;
        // A second unbind call throws, because the first call clears the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.rvContent = null;

    }
}
