/*
 * Binds the three SwitchCompat views by id into SafeSettingActivity at construction and nulls them
 * on unbind. No listeners are attached here; the activity sets its own switch listeners in
 * initEvent.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.eltedex.andconnection.R;

import butterknife.internal.Utils;

public class SafeSettingActivity_ViewBinding implements Unbinder {


    public SafeSettingActivity activity;

    public SafeSettingActivity_ViewBinding(SafeSettingActivity target, View source) {
        activity = target;

        // findRequiredViewAsType fails if an id is missing from the layout or is not a
        // SwitchCompat, and the error message names the field.
        target.scGesturePwd = Utils.findRequiredViewAsType(source, R.id.sc_gesture_pwd, "field 'scGesturePwd'", SwitchCompat.class);
        target.scAutoLogin = Utils.findRequiredViewAsType(source, R.id.sc_auto_login, "field 'scAutoLogin'", SwitchCompat.class);
        target.scInWifiAutoDownloadApk = Utils.findRequiredViewAsType(source, R.id.sc_in_wifi_auto_download_apk, "field 'scInWifiAutoDownloadApk'", SwitchCompat.class);

    }

    @Override
    public void unbind() {
        SafeSettingActivity target = this.activity;
        // Throws on a second call, because the first call clears the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.scGesturePwd = null;
        target.scAutoLogin = null;
        target.scInWifiAutoDownloadApk = null;

    }
}
