/*
 * Startup page that decides where the app goes first. On first run it shows a privacy dialog, then
 * a permission tip, and opens MainActivity; otherwise it tries an automatic login with a saved
 * phone and decrypted password, or a one-key login through the SSO SDK, with a five-second
 * countdown as fallback. LoadingPresenter reports back through the ILoadingView methods, and the
 * login results and the countdown all end in goToNextPage, which opens the ad page or MainActivity
 * and finishes. isForeground keeps the countdown from navigating while the page is paused.
 */
package com.eltedex.andconnection.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.base.BaseActivity;
import com.eltedex.andconnection.mvp.bean.LoginInfoBean;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;
import com.eltedex.andconnection.mvp.presenter.user.LoadingPresenter;
import com.eltedex.andconnection.mvp.view.user.ILoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ActivityMonitor;
import unnamed.ClickTracker;
import unnamed.CryptoUtil;
import unnamed.DebugLog;
import unnamed.DeepLinkHandler;
import unnamed.JsonUtil;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;
import unnamed.PermissionHelper;
import unnamed.PrivacyDialog;
import unnamed.SpPrefs;
import unnamed.DialogListeners;
import unnamed.TipDialog;
import unnamed.WebLauncher;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class LoadingActivity extends BaseActivity implements ILoadingView {

    @BindView(R.id.iv_loading)
    public ImageView ivLoading;

    /**
     * Set by startCountdown; goToNextPage and onDestroy dispose it, and onResume reads isDisposed
     * to detect a countdown that ended while paused.
     */
    public Disposable countdownDisposable;//启动页倒计时自动释放
    public TipDialog tipDialog;
    public PrivacyDialog privacyDialog;
    public LoadingPresenter presenter = new LoadingPresenter(this);

    /**
     * Replaced wholesale by loadLoginHistory; may become null if the stored JSON does not parse,
     * which is why every reader checks for null.
     */
    public List<LoginInfoBean> loginHistory = new ArrayList<>();//本地登录部分字段信息
    public AuthnHelper authHelper;
    /**
     * cachePhone and cacheCode are filled by autoLogin and handed out through getCachePhone and
     * getCacheCode.
     */
    public String cachePhone;
    public String cacheCode;
    public boolean isAutoLogin;

    /**
     * Set in initEvent and onResume, cleared in onPause. The countdown navigates only while this is true.
     */
    public boolean isForeground = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public void initEvent() {
        isForeground = true;
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    public final void initData() {
        // Order matters: checkLoginState may show privacyDialog, reads loginHistory and may start
        // a one-key login that goes through getHelper, so the SDK, the dialogs and the history
        // must be set up before it.
        initAuthSdk();
        initDialogs();
        loadLoginHistory();
        checkLoginState();
        analyzeIntent();
    }

    public final void initDialogs() {

        // Not cancelable, so the user can only go on through the confirm button.
        tipDialog = new TipDialog(context, "【示例应用】想访问您的【手机状态,手机内存卡】，用于【APP客户端唯一标识、保障客户端安全,wifi下自动更新安装包】功能。");
        tipDialog.setCancelable(false);
        tipDialog.setOnSureClickListener(new DialogListeners.SureClickCallback() {
            @Override
            public void onSureClick() {
                tipDialog.dismiss();
                PermissionHelper.request(LoadingActivity.this, new PermissionHelper.Callback() {
                    @Override
                    public void onGranted() {
                        // Granted and denied lead to the same result: MainActivity opens and
                        // "isFirst" is set to "1", which makes later launches skip the privacy
                        // dialog and initialise the auth SDK.
                        startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                        SpPrefs.putString(LoadingActivity.this, "isFirst", "1");
                        finish();
                    }

                    @Override
                    public void onDenied() {
                        startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                        SpPrefs.putString(LoadingActivity.this, "isFirst", "1");
                        finish();
                    }
                });
            }
        });
        privacyDialog = new PrivacyDialog(context);
        privacyDialog.setOnBtnClickListener(new PrivacyDialog.OnBtnClickListener() {
            @Override
            public void onUserAgreementClick() {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://wap.example/GG1598409456312.html");
                WebLauncher.open(context, bundle, false);
            }

            @Override
            public void onPrivacyPolicyClick() {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://wap.example/GG1597994344269.html");
                WebLauncher.open(context, bundle, false);
            }

            @Override
            public void onChoice(int isOk) {
                // 1 means the user agreed and the permission tip follows; any other value closes
                // the page without writing "isFirst", so the next launch asks again.
                if (1==isOk){
                    tipDialog.show();
                }else {
                    finish();
                }
            }
        });

    }

    public final void checkLoginState() {
        // An empty "isFirst" marks the first launch; the privacy flow then handles navigation and
        // no login is tried.
        if (TextUtils.isEmpty(SpPrefs.getString(this, "isFirst", ""))) {
            //第一次打开app
            privacyDialog.show();
            return;
        }

        // An unset "isAutoLogin" counts as "1", so one-key login is allowed by default.
        String autoLoginSetting = SpPrefs.getString(context, "isAutoLogin", "1");
        // A saved login history takes priority over one-key login.
        if (loginHistory != null && loginHistory.size() > 0){
            DebugLog.logMessage("Lyh", "账号列表不空 自动登录 服务密码");
            autoLogin();//使用服务密码登录
        } else {
            if(!TextUtils.isEmpty(autoLoginSetting)){
                if (autoLoginSetting.equals("1")){
                    DebugLog.logMessage("Lyh", "自动一键登录");
                    //如果没有登录记录，但允许一键登录
                    presenter.checkOneKeyLogin();  // 开始一键登录
                    startCountdown(5);  // 参数为5秒
                }else {
                    DebugLog.logMessage("Lyh", "不允许一键登录");
                    goToNextPage();
                }
            }else {
                DebugLog.logMessage("Lyh", "isAutoLogin 为空 不允许一键登录");
                goToNextPage();
            }
        }
    }

    /**
     * When the countdown ends, it goes to the next page only if this page is in the foreground;
     * while paused, the completion is dropped and onResume moves on instead.
     */
    public final void startCountdown(int seconds) {
        // intervalRange with seconds = 5 emits 0 through 4, one per second starting at once, and
        // completes right after the fourth second.
        countdownDisposable = Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                        // While paused the completion is dropped; onResume then sees the finished,
                        // disposed countdown and calls goToNextPage.
                        if (isForeground) {
                            goToNextPage();// 倒计时结束后执行的方法
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 解析打开app的intent信息,是否是外链形式打开的
     */
    public final void analyzeIntent() {
        Intent intent = getIntent();
        // A deep link is handed on only when the intent carries data and a non-empty scheme.
        if (intent == null) return;
        if (intent.getData() == null) return;
        if (TextUtils.isEmpty(intent.getScheme())) return;

        DebugLog.logMessage("Lyh", "analyze intent");
        DeepLinkHandler.handle(intent.getData().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countdownDisposable){
            countdownDisposable.dispose(); // 确保定时器被销毁
        }
    }

    /**
     * Goes to the ad page only when cached ads exist under "imgs"; this page is finished either
     * way. Called from the login results as well as from the countdown: the first call wins.
     */
    public void goToNextPage() {
        // Whichever caller comes first finishes the page, so later calls from a countdown or a
        // late login result return here.
        if (isFinishing()) return;
        if (null != countdownDisposable) countdownDisposable.dispose();
        // Uses the same "imgs" cache that AdvertisementActivity reads, so the ad page is opened
        // only when it has something to show.
        final List<Advertisement> list = (List<Advertisement>) SpPrefs.getObject(this, "imgs");
        if (null != list && list.size() > 0) {
            DebugLog.logMessage("Lyh", "to AdvertisementActivity");
            startActivity(new Intent(this, AdvertisementActivity.class));
        } else {
            DebugLog.logMessage("Lyh", "to MainActivity");
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(LoadingActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(LoadingActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(LoadingActivity.class.getName());
        super.onResume();
        isForeground = true;
        // An RxJava subscription reports isDisposed once the stream has completed, so this moves
        // on after a countdown that ended while the page was paused.
        if (null != countdownDisposable && countdownDisposable.isDisposed()) goToNextPage();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onCreate(Bundle bundle) {
        PageTracker.onCreateStart(LoadingActivity.class.getName());
        super.onCreate(bundle);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(LoadingActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, LoadingActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView(int status, String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void toMainActivity() {

    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        // A null loginInfo still navigates on, just without marking the app as logged in.
        if (null != loginInfo) {
            MyApplication.isLogin = true;
            MyApplication.loginInfo = loginInfo;
        }
        goToNextPage();
    }

    @Override
    public void loginFail(String msg) {
        // A failed login still leaves the start page.
        goToNextPage();
    }

    @Override
    public String getCacheCode() {
        return cacheCode;
    }

    @Override
    public String getCachePhone() {
        return cachePhone;
    }

    @Override
    public String getCacheLoginType() {
        // The login type reported to the presenter is fixed at "1".
        return "1";
    }

    @Override
    public void checkOneKeyLogin(boolean canLogin) {
        // When one-key login is not possible it falls back to autoLogin; reached from
        // checkLoginState the history is empty, so autoLogin goes straight on to the next page.
        if (canLogin) {
            presenter.getOneKeyLoginToken();
        } else {
            autoLogin();
        }
    }

    @Override
    public AuthnHelper getHelper() {
        return authHelper;
    }

    @Override
    public void getSsoTokenSuccess(String token) {
        // The token handling is posted to the UI thread. An empty token starts no login, and the
        // countdown then moves the page on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                DebugLog.logMessage("Lyh", "token= " + token);
                if (!TextUtils.isEmpty(token)) {
                    presenter.oneKeyLogin(token);
                }
            }
        });
    }

    @Override
    public void getSsoTokenFail(String code) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toMainActivity();
            }
        });
    }

    @Override
    public void getAdImgSuccess(List<Advertisement> list) {

    }

    @Override
    public void getAdImgFail(String msg) {
        showToast(msg);
    }

    public final void initAuthSdk() {

        String isFirst = SpPrefs.getString(this, "isFirst", "");
        // On first run the SDK is left uninitialised and authHelper stays null; it is set up only
        // on launches after "isFirst" has been written.
        if (TextUtils.isEmpty(isFirst)) {
            return;
        }
        // 初始化authnhelper
        authHelper = AuthnHelper.getInstance(this);
        authHelper = AuthnHelper.getInstance(this);
        authHelper.setDebugMode(true);
        authHelper.init("YOUR_APP_ID", "YOUR_APP_KEY");
        // SDK timeout of 12000 ms; umcLoginPre is given 5000 ms and its result is not used here.
        authHelper.setTimeOut(12000);
        authHelper.umcLoginPre(5000, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {

            }
        });

    }

    public final void loadLoginHistory() {
        String json = SpPrefs.getString(context, "loginHis", "");

        // With no stored history, loginHistory keeps its empty list.
        if (TextUtils.isEmpty(json)) return;
        Gson gson = new Gson();
        Type type = new TypeToken<List<LoginInfoBean>>() {
        }.getType();
        // Clearing the old list before replacing it leaves the previous contents empty even if
        // parsing yields a different list.
        loginHistory.clear();
        loginHistory = JsonUtil.fromJson(gson, json, type);
    }

    public final void autoLogin() {

        if (loginHistory != null && loginHistory.size() > 0) {

            try {
                // Uses the last saved account. If decryption throws, the exception is only
                // printed; fields not yet assigned keep their earlier values, so isAutoLogin stays
                // false on a first call and the page simply moves on.
                LoginInfoBean loginInfo = loginHistory.get(loginHistory.size() - 1);
                cachePhone = loginInfo.getPhone();
                cacheCode = CryptoUtil.decrypt(loginInfo.getPwd());
                isAutoLogin = loginInfo.isAutoLoginIn();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isAutoLogin) {

                if (!TextUtils.isEmpty(cachePhone) && !TextUtils.isEmpty(cacheCode)) {
                    DebugLog.logMessage("Lyh", "服务账号密码不为空允许登录");
                    // After presenter.login starts, the countdown below is the fallback if no
                    // result arrives within five seconds.
                    presenter.login();
                } else {
                    DebugLog.logMessage("Lyh", "服务账号 密码都为空");
                    // The page has already moved on here; the countdown started below then ends at
                    // the isFinishing check in goToNextPage.
                    goToNextPage();
                }
                startCountdown(5); //启动5秒计时
            } else {
                DebugLog.logMessage("Lyh", "不允许自动登录");
                goToNextPage();
            }
        } else {
            DebugLog.logMessage("Lyh", "列表空,不允许自动登录");
            goToNextPage();
        }
    }


}
