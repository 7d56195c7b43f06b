/*
 * Runs a camera barcode-scan screen by building a CaptureManager over the bound
 * DecoratedBarcodeView and forwarding the activity's resume, pause, save-state, destroy and
 * permission-result callbacks to it. initEvent creates and starts the manager through initCapture.
 * The forwarding callbacks use captureManager without a null check, so they depend on initEvent
 * having run first. Key presses go to the barcode view first and fall back to the default
 * handling. Most lifecycle methods wrap their super call in tracker start and end marks.
 */
package com.eltedex.andconnection.ui.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.ToolBarActivity;

import unnamed.ActivityMonitor;
import unnamed.ClickTracker;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;

/**
 * 扫一扫
 */

public class ScanCodeActivity extends ToolBarActivity{
    @BindView(R.id.dbv_custom)
    public DecoratedBarcodeView dbvCustom;

    /**
     * Null until initCapture runs; every callback that forwards to it assumes it already exists.
     */
    public CaptureManager captureManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    /**
     * 开启摄像头扫码
     */
    public final void initCapture() {
        captureManager = new CaptureManager(this, dbvCustom);
        // Reads scan options from the launching intent; passing null as saved state means no
        // earlier capture state is restored.
        captureManager.initializeFromIntent(getIntent(), null);
        // Starts decoding from the camera preview, and CaptureManager handles the result itself.
        captureManager.decode();
    }

    @Override
    public void onResume() {
        // The start mark comes before super and the end mark after, so the recorded span includes
        // both super.onResume() and captureManager.onResume().
        LifecycleTracker.onResumeStart(ScanCodeActivity.class.getName());
        super.onResume();
        captureManager.onResume();
        LifecycleTracker.onResumeEnd();

    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    /**
     * This variant also writes the manager's state into the plain outState, not into the
     * persistable bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, ScanCodeActivity.class.getName());
        // The OR short-circuits, so super.onKeyDown runs only when the barcode view does not
        // consume the key.
        return dbvCustom.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PageTracker.onCreateStart(ScanCodeActivity.class.getName());
        super.onCreate(savedInstanceState);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(ScanCodeActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void initEvent() {
        initCapture();
    }

    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(ScanCodeActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(ScanCodeActivity.class.getName());
        super.onStop();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is torn down after the activity's own destroy handling.
        captureManager.onDestroy();
    }

    @Override
    public void onCreateCustomToolBar(ImageView leftView, TextView titleView, ImageView rightView) {
        titleView.setText("扫一扫");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // super is not called, so permission results reach only the capture manager.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
