/*
 * Displays a product-introduction screen with a toolbar title and one text view that shows the
 * app's version name. The other overrides wrap lifecycle and key handling with tracking calls made
 * before or after the super call.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.ToolBarActivity;

import unnamed.ActivityMonitor;
import unnamed.AppInfoUtil;
import unnamed.ClickTracker;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;

public class AppInfoActivity extends ToolBarActivity {


    @BindView(R.id.tv_version)
    public TextView tvVersion;


    @Override
    public int getLayoutId() {
        return R.layout.activity_app_info;
    }


    @Override
    public void initEvent() {

        // The text is the version label followed by whatever AppInfoUtil.getVersionName returns
        // for this context.
        tvVersion.setText("版本号:" + AppInfoUtil.getVersionName(this));
    }


    @Override
    public void onCreateCustomToolBar(ImageView leftIcon, TextView centerTv, ImageView rightIcon) {

        centerTv.setText("产品介绍");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end tracking calls bracket super.onCreate, so the tracked span includes
        // the base class's creation.
        PageTracker.onCreateStart(AppInfoActivity.class.getName());
        super.onCreate(savedInstanceState);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, AppInfoActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(AppInfoActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(AppInfoActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        // ActivityMonitor reports the start before super and LifecycleTracker after it, matching
        // the stop report in onStop.
        ActivityMonitor.getInstance().activityStart(AppInfoActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(AppInfoActivity.class.getName());
        super.onStop();
    }

}
