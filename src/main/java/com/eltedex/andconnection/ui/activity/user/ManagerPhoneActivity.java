/*
 * Declares a ToolBarActivity screen that returns 0 as its layout id and leaves initEvent and the
 * toolbar hook empty, and it wraps each lifecycle callback and key press in tracking calls keyed
 * by this class's name.
 */
package com.eltedex.andconnection.ui.activity.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltedex.andconnection.base.ToolBarActivity;

import unnamed.ActivityMonitor;
import unnamed.ClickTracker;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;

public class ManagerPhoneActivity extends ToolBarActivity{

    @Override
    public int getLayoutId() {
        return 0;
    }
    @Override
    public void initEvent() {

    }
    @Override
    public void onCreateCustomToolBar(ImageView backView, TextView titleView, ImageView moreView) {

    }



    /**
     * The key code is recorded before super handles it, and super's return value is passed through
     * unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, ManagerPhoneActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Start calls come before super and end calls after it, so each pair brackets the superclass's
     * own work for that callback.
     */
    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(ManagerPhoneActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate opens with PageTracker but closes with LifecycleTracker, unlike the other
        // callbacks here.
        PageTracker.onCreateStart(ManagerPhoneActivity.class.getName());
        super.onCreate(savedInstanceState);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(ManagerPhoneActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(ManagerPhoneActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        // onStop reports to ActivityMonitor before super and has no closing call.
        ActivityMonitor.getInstance().activityStop(ManagerPhoneActivity.class.getName());
        super.onStop();
    }
}
