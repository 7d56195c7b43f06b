/*
 * Collects the old, new and confirmation passwords, checks them locally and then hands the change
 * to ChangePwdPresenter. The presenter is called without arguments; this view exposes the input
 * through getOldPwd and getNewPwd and takes the result through changeSuccess, changeFail and the
 * loading callbacks. A page-display event is sent once in initEvent, and a submit event is sent
 * just before the presenter call. Lifecycle and key handling are wrapped with tracking calls
 * around super.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.ToolBarActivity;
import com.eltedex.andconnection.mvp.presenter.usercenter.ChangePwdPresenter;
import com.eltedex.andconnection.mvp.view.usercenter.IChangePwdView;

import java.util.Map;

import unnamed.ActivityMonitor;
import unnamed.ClickTracker;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;
import unnamed.CalneNixUtil;

public class ChangePwdActivity extends ToolBarActivity implements IChangePwdView {


    /**
     * Constructed with this activity as its IChangePwdView; changePwd() passes no arguments, and
     * the view supplies the input through its getters.
     */
    public ChangePwdPresenter presenter = new ChangePwdPresenter(this);

    @BindView(R.id.et_old_pwd)
    public EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    public EditText etNewPwd;
    @BindView(R.id.et_sure_pwd)
    public EditText etSurePwd;
    @BindView(R.id.tv_sure)
    public TextView tvSure;


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }


    @Override
    public void initEvent() {

        Map<String, String> map = CalneNixUtil.getParams(context);
        map.put("WT.es", "密码修改");
        map.put("WT.ti", "页面显示");
        CalneNixUtil.send(map);

    }


    /**
     * Click handler for tv_sure; the checks run in order and stop at the first failure, so an
     * empty old password shows its toast before the new fields are examined.
     */
    @OnClick(R.id.tv_sure)
    public void changePwd() {
        if (TextUtils.isEmpty(etOldPwd.getText().toString())) {
            showToast("请输入服务密码");
        } else if (TextUtils.isEmpty(etNewPwd.getText().toString())) {
            showToast("请输入新密码");
        } else if (TextUtils.isEmpty(etSurePwd.getText().toString())) {
            showToast("请确认新密码");
        } else if (!etNewPwd.getText().toString().equals(etSurePwd.getText().toString())) {
            showToast("两次密码不一致");
        } else {

            // The submit event is sent only after every check passes, right before the presenter
            // call.
            Map<String, String> map = CalneNixUtil.getParams(context);
            map.put("WT.es", "密码修改");
            map.put("WT.ti", "提交");
            CalneNixUtil.send(map);

            presenter.changePwd();
        }

    }


    @Override
    public void onCreateCustomToolBar(ImageView leftIcon, TextView centerTv, ImageView rightIcon) {

        centerTv.setText("密码修改");
    }

    /**
     * Both outcomes only show the presenter's message as a toast and leave the input fields
     * unchanged.
     */
    @Override
    public void changeFail(String msg) {
        showToast(msg);
    }

    @Override
    public void changeSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public String getOldPwd() {
        // Returned exactly as typed, without trimming.
        return etOldPwd.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return etNewPwd.getText().toString();
    }

    @Override
    public void showErrorView(int errorType, String errorMessage) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public void showLoadingView() {
        loadingDialog.show();
    }

    @Override
    public void hideLoadingView() {
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PageTracker.onCreateStart(ChangePwdActivity.class.getName());
        super.onCreate(savedInstanceState);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, ChangePwdActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(ChangePwdActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(ChangePwdActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(ChangePwdActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(ChangePwdActivity.class.getName());
        super.onStop();
    }


}
