/*
 * Shows three switches. Auto-login and Wi-Fi auto-download read their states from SpPrefs as "1"
 * or "0" and write them back there, while the gesture-password switch only shows a toast.
 * initEvent restores the two stored states before it attaches the listeners; after that, each
 * change to a stored switch writes the new value and sends a tracking event. Lifecycle and key
 * handling are wrapped with tracking calls around super.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.ToolBarActivity;

import java.util.Map;

import unnamed.ActivityMonitor;
import unnamed.ClickTracker;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;
import unnamed.SpPrefs;
import unnamed.CalneNixUtil;

public class SafeSettingActivity extends ToolBarActivity {


    @BindView(R.id.sc_gesture_pwd)
    public SwitchCompat scGesturePwd;
    @BindView(R.id.sc_auto_login)
    public SwitchCompat scAutoLogin;
    @BindView(R.id.sc_in_wifi_auto_download_apk)
    public SwitchCompat scInWifiAutoDownloadApk;


    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Tracking start and end calls bracket both super.onCreate and the view binding.
        PageTracker.onCreateStart(SafeSettingActivity.class.getName());

        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        LifecycleTracker.onCreateEnd();

    }

    @Override
    public void initEvent() {

        Map<String, String> map = CalneNixUtil.getParams(context);
        map.put("WT.es", "安全设置");
        map.put("WT.ti", "页面显示");
        CalneNixUtil.send(map);

        // With no stored value the default "1" turns auto-login on; an empty stored value skips
        // the branch and leaves the switch at its layout default, and any value other than "1"
        // turns it off.
        String autoLogin = SpPrefs.getString(context, "isAutoLogin", "1");
        if (!TextUtils.isEmpty(autoLogin)) {
            //0 不自动登录 1 自动登录
            if (autoLogin.equals("1")) {
                scAutoLogin.setChecked(true);
            } else {
                scAutoLogin.setChecked(false);
            }
        }

        // Same rule as auto-login: the default is "1", an empty value leaves the layout state, and
        // any value other than "1" means off.
        String autoDownLoad = SpPrefs.getString(context, "autoDownLoad", "1");
        if (!TextUtils.isEmpty(autoDownLoad)) {
            //0 不自动  1 自动
            if (autoDownLoad.equals("1")) {
                scInWifiAutoDownloadApk.setChecked(true);
            } else {
                scInWifiAutoDownloadApk.setChecked(false);
            }
        }

        // The listeners are set only after the stored states are applied, so restoring the
        // switches above neither writes to SpPrefs nor sends events.
        scGesturePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This switch's state is not stored; it only shows an open or close toast.
                if (isChecked) {
                    showToast("open");

                } else {
                    showToast("close");

                }
            }
        });


        scAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Stores "1" for on and "0" for off, the same encoding that initEvent reads
                    // back.
                    SpPrefs.putString(context, "isAutoLogin", "1");

                    Map<String, String> map = CalneNixUtil.getParams(context);
                    map.put("WT.es", "安全设置");
                    map.put("WT.ti", "一键自动登录开启");
                    CalneNixUtil.send(map);

                } else {
                    Map<String, String> map = CalneNixUtil.getParams(context);
                    map.put("WT.es", "安全设置");
                    map.put("WT.ti", "一键自动登录关闭");
                    CalneNixUtil.send(map);

                    SpPrefs.putString(context, "isAutoLogin", "0");
                }
            }
        });


        scInWifiAutoDownloadApk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Uses the same "1"/"0" encoding that initEvent reads for autoDownLoad; every
                    // toggle also sends a matching on or off event.
                    SpPrefs.putString(context, "autoDownLoad", "1");

                    Map<String, String> map = CalneNixUtil.getParams(context);
                    map.put("WT.es", "安全设置");
                    map.put("WT.ti", "wifi下自动下载安装包开启");
                    CalneNixUtil.send(map);

                } else {
                    SpPrefs.putString(context, "autoDownLoad", "0");

                    Map<String, String> map = CalneNixUtil.getParams(context);
                    map.put("WT.es", "安全设置");
                    map.put("WT.ti", "wifi下自动下载安装包关闭");
                    CalneNixUtil.send(map);
                }
            }
        });


    }

    @Override
    public void onCreateCustomToolBar(ImageView leftIcon, TextView centerTv, ImageView rightIcon) {

        centerTv.setText("安全设置");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, SafeSettingActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(SafeSettingActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(SafeSettingActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(SafeSettingActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(SafeSettingActivity.class.getName());
        super.onStop();
    }


}
