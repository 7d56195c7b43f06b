/*
 * Runs the password-reset form: the user requests an SMS code, then submits phone, ID number, code
 * and a new password typed twice. Both button handlers check the fields locally, send a tracking
 * event through CalneNixUtil, and only then call the presenter. Results come back through the
 * IResetPwdView callbacks here, and the getters expose the current field text. A successful code
 * request starts CountDownHelper on the get-code button, and a successful reset closes the screen.
 */
package com.eltedex.andconnection.ui.activity.user;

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
import com.eltedex.andconnection.mvp.presenter.user.ResetPwdPresenter;
import com.eltedex.andconnection.mvp.view.user.IResetPwdView;

import java.util.Map;

import unnamed.ActivityMonitor;
import unnamed.ClickTracker;
import unnamed.CountDownHelper;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;
import unnamed.CalneNixUtil;

public class ResetPwdActivity extends ToolBarActivity implements IResetPwdView{
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_id_card)
    public EditText etIdCard;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_new_pwd)
    public EditText etNewPwd;
    @BindView(R.id.et_sure_pwd)
    public EditText etSurePwd;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    /**
     * Built during field initialisation with this activity as its view, so it exists before
     * onCreate. Its calls below take no arguments; the form values are exposed through the getters
     * below.
     */
    public ResetPwdPresenter presenter = new ResetPwdPresenter(this);

    @Override
    public void resetFail(String message) {
        showToast(message);
    }

    @Override
    public void resetSuccess(String message) {
        showToast(message);
        // finish closes the screen only on success. On failure resetFail leaves the form filled in
        // for another try.
        finish();
    }

    @OnClick(R.id.tv_get_code)
    public void getCode() {
        // Only the phone is required for a code request. isEmpty is false for whitespace, so a
        // blank-looking entry still goes through.
        if (TextUtils.isEmpty(etPhone.getText().toString())){
            showToast("请输入手机号码");
            return;
        }
        Map<String, String> map = CalneNixUtil.getParams(context);
        map.put("WT.es", "密码重置");
        map.put("WT.ti", "获取验证码");
        // The event is sent before the presenter call, so it is counted even when the request
        // later fails.
        CalneNixUtil.send(map);
        presenter.getCode();
    }

    @Override
    public void getCodeFail(String message) {
        showToast(message);
    }

    @Override
    public void getCodeSuccess(String message) {
        showToast(message);
        // Started only on the success callback, so a failed request leaves tvGetCode as it was.
        CountDownHelper.start(30L, tvGetCode);
    }

    @Override
    public String getIdCardNumber() {
        return etIdCard.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return etNewPwd.getText().toString();
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return etCode.getText().toString();
    }

    @Override
    public void hideLoadingView() {
        loadingDialog.dismiss();
    }

    @Override
    public void initEvent() {
        // Sends a page-shown event with the same module key that both button handlers use.
        Map<String, String> map = CalneNixUtil.getParams(context);
        map.put("WT.es", "密码重置");
        map.put("WT.ti", "页面显示");
        CalneNixUtil.send(map);
    }

    @Override
    public void onCreateCustomToolBar(ImageView backView, TextView titleView, ImageView moreView) {
        titleView.setText("重置密码");

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(int msgCode, String msg) {

    }

    @OnClick(R.id.tv_sure)
    public void resetPwd() {
        // Checks run in field order and stop at the first problem, each with its own toast. With
        // the phone filled and the ID number empty, the user sees only the ID prompt, even if
        // every later field is empty too.
        if (TextUtils.isEmpty(etPhone.getText().toString())){
            showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(etIdCard.getText().toString())){
            showToast("请输入证件号码");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())){
            showToast("请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(etNewPwd.getText().toString())){
            showToast("请输入6位新密码");
            return;
        }
        if (TextUtils.isEmpty(etSurePwd.getText().toString())){
            showToast("请输入确认密码");
            return;
        }
        // Compared only after both passwords are non-empty. "123456" against "123465" fails here,
        // shows the mismatch toast and sends nothing.
        if (!etNewPwd.getText().toString().equals(etSurePwd.getText().toString())) {
            showToast("两次密码不一致,请重新输入");
            return;
        }
        Map<String, String> map = CalneNixUtil.getParams(context);
        map.put("WT.es", "密码重置");
        map.put("WT.ti", "提交");
        CalneNixUtil.send(map);
        presenter.resetPwd();
    }

    @Override
    public void showLoadingView() {
        loadingDialog.show();
    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PageTracker.onCreateStart(ResetPwdActivity.class.getName());
        super.onCreate(savedInstanceState);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, ResetPwdActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(ResetPwdActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(ResetPwdActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(ResetPwdActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(ResetPwdActivity.class.getName());
        super.onStop();
    }
}
