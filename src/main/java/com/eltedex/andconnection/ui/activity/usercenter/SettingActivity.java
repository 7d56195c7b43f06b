/*
 * Settings screen that turns taps on its rows into password change, security settings, sharing,
 * about, cache clearing, and login or logout. Most taps also send a tracking event through
 * CalneNixUtil. Login state is read from the static fields MyApplication.isLogin and loginInfo.
 * The bottom label switches between 退出登录 and 登录 in three places: initEvent, a LOGIN event from the
 * bus, and exitLoginSuccess. Logout runs in this order: the dialog is confirmed,
 * presenter.exitLogin is called, and the result comes back through this view's ISettingView
 * methods. Bus registration in initEvent and unregistration in onDestroy must stay paired.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWebConfig;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.base.IBaseView;
import com.eltedex.andconnection.base.ToolBarActivity;
import com.eltedex.andconnection.mvp.presenter.usercenter.SettingPresenter;
import com.eltedex.andconnection.mvp.view.usercenter.ISettingView;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickTracker;
import unnamed.ConfirmDialog;
import unnamed.EventBusUtil;
import unnamed.EventMessage2;
import unnamed.EventType;
import unnamed.ImageLoader;
import unnamed.LifecycleTracker;
import unnamed.LogoutDialog;
import unnamed.PageTracker;
import unnamed.TipDialog;
import unnamed.ActivityMonitor;
import unnamed.AppHelper;
import unnamed.DialogListeners;
import unnamed.CalneNixUtil;

/**
 * Description: 设置页
 */

public class SettingActivity extends ToolBarActivity implements ISettingView,IBaseView {
    @BindView(R.id.iv_pwd)
    public ImageView ivPwd;
    @BindView(R.id.tv_pwd)
    public TextView tvPwd;
    @BindView(R.id.iv_go_pwd)
    public ImageView ivGoPwd;
    @BindView(R.id.lay_pwd)
    public RelativeLayout layPwd;
    @BindView(R.id.iv_safe)
    public ImageView ivSafe;
    @BindView(R.id.tv_safe)
    public TextView tvSafe;
    @BindView(R.id.iv_go_safe)
    public ImageView ivGoSafe;
    @BindView(R.id.lay_safe)
    public RelativeLayout laySafe;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.iv_go_share)
    public ImageView ivGoShare;
    @BindView(R.id.lay_share)
    public RelativeLayout layShare;
    @BindView(R.id.iv_about)
    public ImageView ivAbout;
    @BindView(R.id.tv_about)
    public TextView tvAbout;
    @BindView(R.id.iv_go_about_us)
    public ImageView ivGoAboutUs;
    @BindView(R.id.lay_about)
    public RelativeLayout layAbout;
    @BindView(R.id.tv_exit_login)
    public TextView tvExitLogin;
    @BindView(R.id.lay_top)
    public LinearLayout layTop;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;
    @BindView(R.id.tv_clear)
    public TextView tvClear;
    @BindView(R.id.iv_go_clear)
    public ImageView ivGoClear;
    @BindView(R.id.lay_clear)
    public RelativeLayout layClear;
    @BindView(R.id.line)
    public View line;
    /**
     * Created in initEvent, which must run before onClick can show it. Its confirm clears all
     * ImageLoader caches and shows a toast; the dialog is reused for every lay_clear tap.
     */
    public ConfirmDialog clearCacheDialog;
    /**
     * Null until the first tap on tv_exit_login while logged in.
     */
    public LogoutDialog exitLoginDialog;

    /**
     * Shown from the password row when the stored login type is anything other than "1". Its
     * confirm only dismisses it.
     */
    public TipDialog noPasswordDialog;

    public SettingPresenter presenter;

    /**
     * The presenter is created with this view; the logout confirm sends sso/logout through it.
     */
    public SettingActivity() {
        presenter = new SettingPresenter(this);
    }

    /**
     * Runs on the main thread, so it can set tvExitLogin directly. Only LOGIN is handled. The
     * LOGOUT posted by exitLoginSuccess also reaches this method but changes nothing, because
     * exitLoginSuccess sets the label itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMethod(EventMessage2 event) {
        if (event != null && event.getType() == EventType.LOGIN){
            tvExitLogin.setText("退出登录");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Dismisses loadingDialog before showing msg as a toast, so a request started with
     * loadingDialog.show() does not leave the spinner up.
     */
    @Override
    public void showLoginMsg(String msg) {
        loadingDialog.dismiss();
        showToast(msg);
    }

    /**
     * The server has ended the session (sso/logout, sent from the exit-dialog confirm in onClick).
     * User state is cleared before LOGOUT is posted, so subscribers that read MyApplication.isLogin
     * already see false.
     */
    @Override
    public void exitLoginSuccess() {
        // loadingDialog was shown before the logout request.
        loadingDialog.dismiss();
        //清空用户信息
        AppHelper.clearSession();
        AppHelper.getInstance().logout();
        MyApplication.isLogin = false;
        MyApplication.loginInfo = null;
        //清空网页授权和缓存
        AgentWebConfig.clearDiskCache(this);
        AgentWebConfig.removeAllCookies();

        EventBusUtil.post(new EventMessage2(EventType.LOGOUT));
        // The label is set here directly, because the bus handler of this class ignores LOGOUT.
        // LoginActivity then opens on top, and this activity is not finished.
        tvExitLogin.setText("登录");
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onCreateCustomToolBar(ImageView back, TextView title, ImageView share) {
        title.setText("设置");
    }

    /**
     * The IBaseView state callbacks are left empty. This screen shows progress only through
     * loadingDialog.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public void showErrorView(int code, String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    /**
     * Registers on the bus first, then sets the bottom label from the current login flag. A screen
     * opened while logged out therefore reads 登录 from the start.
     */
    @Override
    public void initEvent() {
        EventBusUtil.register(this);
        if (MyApplication.isLogin) {
            tvExitLogin.setText("退出登录");
        }else {
            tvExitLogin.setText("登录");
        }
        clearCacheDialog = new ConfirmDialog(this, "确定清理所有缓存?");
        clearCacheDialog.setOnSureClickListener(new DialogListeners.SureClickCallback() {
            @Override
            public void onSureClick() {
                ImageLoader.clearAllCache(SettingActivity.this);
                SettingActivity.this.showToast("清理成功");
            }
        });
        // Page-view event: the base params from getParams plus WT.es "设置" and WT.ti "页面显示". Every
        // tracking call in this class follows the same getParams, put, send steps and differs only
        // in WT.ti.
        Map<String,String> params = CalneNixUtil.getParams(context);
        params.put("WT.es","设置");
        params.put("WT.ti","页面显示");
        CalneNixUtil.send(params);

        noPasswordDialog = new TipDialog(this, "您当前使用的是免密码登录,为保证您的" +
                "信息安全,请在下方退出登录后重新使用服务密码登录并进行密码修改");
        noPasswordDialog.setOnSureClickListener(new DialogListeners.SureClickCallback() {
            @Override
            public void onSureClick() {
                noPasswordDialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent. Without it the bus would keep a reference to
        // the destroyed activity and could still deliver LOGIN events to it.
        EventBusUtil.unregister(this);
    }
    /**
     * Dispatches on the view id. The ids listed here must match the views that
     * SettingActivity_ViewBinding gives listeners, or a tap is never routed here.
     */
    @OnClick({R.id.lay_pwd, R.id.lay_safe, R.id.lay_share, R.id.lay_about, R.id.tv_exit_login, R.id.lay_clear})
    public void onClick(View view) {
        ClickTracker.onClickStart(view, this);
        switch (view.getId()) {
            case R.id.lay_pwd://修改密码
                Map<String,String> pwdParams = CalneNixUtil.getParams(context);
                pwdParams.put("WT.es","设置");
                pwdParams.put("WT.ti","菜单-密码修改-0");
                CalneNixUtil.send(pwdParams);

                // If logged out, this opens login and stops. If logged in with a non-empty login
                // type, "1" opens ChangePwdActivity and any other value shows noPasswordDialog. If
                // logged in but loginInfo is null or its type is empty, only the tracking event
                // above is sent.
                if (!MyApplication.isLogin) {
                    context.startActivity(new Intent (context, LoginActivity.class));
                    break;
                }else if(MyApplication.loginInfo != null && !TextUtils.isEmpty(MyApplication.loginInfo.getLoginType())){
                    if (MyApplication.loginInfo.getLoginType().equals("1")) {
                        startActivity(new Intent(this, ChangePwdActivity.class));
                    } else {
                        noPasswordDialog.show();
                    }
                }
                break;
            // The only row that sends no tracking event.
            case R.id.lay_safe:
                startActivity(new Intent(this, SafeSettingActivity.class));
                break;
            case R.id.lay_share://分享
                Map<String,String> shareParams = CalneNixUtil.getParams(context);
                shareParams.put("WT.es","设置");
                shareParams.put("WT.ti","菜单-分享-1");
                CalneNixUtil.send(shareParams);

                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.lay_about://关于我们
                Map<String,String> aboutParams = CalneNixUtil.getParams(context);
                aboutParams.put("WT.es","设置");
                aboutParams.put("WT.ti","菜单-关于我们-3");
                CalneNixUtil.send(aboutParams);
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.lay_clear://清除缓存
                Map<String,String> clearParams = CalneNixUtil.getParams(context);
                clearParams.put("WT.es","设置");
                clearParams.put("WT.ti","菜单-清除缓存-2");
                CalneNixUtil.send(clearParams);
                clearCacheDialog.show();
                break;
            case R.id.tv_exit_login://退出登录
                // The same isLogin flag that chose the label in initEvent chooses the branch here.
                // The dialog is given loginInfo.getBlurMobile() to display.
                if (MyApplication.isLogin) {
                    exitLoginDialog = new LogoutDialog(this, MyApplication.loginInfo.getBlurMobile());
                    // Nothing is cleared until the user confirms in the dialog and the server has
                    // ended the session (exitLoginSuccess). A new dialog and listener are created
                    // on every click.
                    exitLoginDialog.setOnSureClickListener(new DialogListeners.SureClickCallback() {
                        @Override
                        public void onSureClick() {
                            Map<String,String> logoutParams = CalneNixUtil.getParams(context);
                            logoutParams.put("WT.es","设置");
                            logoutParams.put("WT.ti","底部-退出登录");
                            CalneNixUtil.send(logoutParams);
                            loadingDialog.show();
                            presenter.exitLogin();
                        }
                    });
                    exitLoginDialog.show();
                } else {
                    // Logged out: the label reads 登录, so the tap is tracked as 底部-登录 and opens
                    // LoginActivity directly, with no dialog.
                    Map<String,String> loginParams = CalneNixUtil.getParams(context);
                    loginParams.put("WT.es","设置");
                    loginParams.put("WT.ti","底部-登录");
                    CalneNixUtil.send(loginParams);
                    startActivity(new Intent(this,LoginActivity.class));

                }
                break;

        }
        ClickTracker.onClickEnd();
    }

    /**
     * Each lifecycle override below wraps its super call in tracker start and end calls keyed by
     * this class name. ShareActivity uses the same pattern.
     */
    @Override
    public void onCreate(Bundle bundle) {
        PageTracker.onCreateStart(SettingActivity.class.getName());
        super.onCreate(bundle);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, SettingActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(SettingActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(SettingActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(SettingActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    /**
     * Unlike the other overrides, stop only reports to ActivityMonitor before super and sends no
     * end marker.
     */
    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(SettingActivity.class.getName());
        super.onStop();
    }
}
