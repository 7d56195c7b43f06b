/*
 * Declares another ToolBarActivity that returns 0 for its layout id and leaves initEvent and the
 * toolbar hook empty, and it reports each lifecycle step and key press under this class's name.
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

public class PhoneListActivity extends ToolBarActivity{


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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracking happens before the key reaches super, and the base class decides whether the
        // event was consumed.
        ClickTracker.onKeyDown(keyCode, PhoneListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Pairs such as onRestartStart and onRestartEnd surround the super call, so both sides of
        // the superclass's work are recorded.
        LifecycleTracker.onRestartStart(PhoneListActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PageTracker.onCreateStart(PhoneListActivity.class.getName());
        super.onCreate(savedInstanceState);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(PhoneListActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        // onStart and onStop report to the ActivityMonitor singleton before super; only onStart
        // adds an end call afterwards.
        ActivityMonitor.getInstance().activityStart(PhoneListActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(PhoneListActivity.class.getName());
        super.onStop();
    }
}
