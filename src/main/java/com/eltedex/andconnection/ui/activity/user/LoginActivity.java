/*
 * Runs a phone-number login screen with two modes, service password ("1") and SMS code ("2"), plus
 * a one-key login through an auth SDK; the login requests go to LoginPresenter, which gets phone,
 * pwd and loginType from getPhone, getCode and getLoginType. initEvent loads up to three past
 * logins from preferences and prefills the newest, then attaches watchers and listeners and starts
 * the SDK. The shared field loginType, set by the radio group, picks hints, validation messages,
 * analytics labels and whether a password goes into history. On success the login info is put in
 * MyApplication statics and a LOGIN event is posted.
 */
package com.eltedex.andconnection.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.base.ToolBarActivity;
import com.eltedex.andconnection.mvp.bean.LoginInfoBean;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;
import com.eltedex.andconnection.mvp.presenter.user.LoginPresenter;
import com.eltedex.andconnection.mvp.view.user.ILoginView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.SpPrefs;
import unnamed.CountDownHelper;
import unnamed.PageTracker;
import unnamed.EventBusUtil;
import unnamed.EventType;
import unnamed.EventMessage2;
import unnamed.CryptoUtil;
import unnamed.DensityUtil;
import unnamed.ClickTracker;
import unnamed.LifecycleTracker;
import unnamed.ActivityMonitor;
import unnamed.JsonUtil;
import unnamed.CalneNixUtil;
import unnamed.DebugLog;
import unnamed.LoginHistoryAdapter;

/**
 * 登录页
 */
public class LoginActivity extends ToolBarActivity implements ILoginView, RadioGroup.OnCheckedChangeListener {
    /**
     * Phone input; it is an AutoCompleteTextView so showHistoryDropDown can attach the history
     * adapter and pop the list under it.
     */
    @BindView(R.id.et_login_phone)
    public AutoCompleteTextView mEtPhoneNum;
    /**
     * Holds the service password in mode "1" or the SMS code in mode "2"; onCheckedChanged swaps
     * its input type and hint and empties it on each switch.
     */
    @BindView(R.id.et_pwd)
    public EditText                 etPwd;
    @BindView(R.id.rb_service_pwd_login)
    public RadioButton              rbServicePwdLogin;
    @BindView(R.id.rb_sms_pwd_login)
    public RadioButton              rbSmsPwdLogin;
    /**
     * Visible only in SMS mode; after a code is sent, CountDownHelper runs on it for 30 seconds.
     */
    @BindView(R.id.tv_get_code)
    public TextView                 tvGetCode;
    @BindView(R.id.rg_login_type)
    public RadioGroup               rgLoginType;
    @BindView(R.id.tv_login)
    public TextView                 tvLogin;
    @BindView(R.id.lay_rem)
    public RelativeLayout           layRem;
    @BindView(R.id.tv_login_tips)
    public TextView                 tvLoginTips;
    @BindView(R.id.phone_line)
    public View                     phoneLine;
    /**
     * Selected only while the phone field holds exactly 11 characters.
     */
    @BindView(R.id.iv_phone)
    public ImageView                ivPhone;
    /**
     * Selected only while the password field holds exactly 6 characters.
     */
    @BindView(R.id.iv_pwd)
    public ImageView                ivPwd;
    @BindView(R.id.tv_reset_pwd)
    public TextView                 tvResetPwd;
    /**
     * Starts disabled and is enabled and shown only when checkOneKeyLogin(true) is called back.
     */
    @BindView(R.id.tv_quick_login)
    public TextView                 tvQuickLogin;
    @BindView(R.id.iv_clear_pwd)
    public ImageView ivClearPwd;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;

    /**
     * These two boxes are looked up by hand in initEvent rather than bound, so they are null until
     * initEvent runs.
     */
    public CheckBox  autoLoginCheck;
    /**
     * Built at field initialisation with this activity as its view.
     */
    public LoginPresenter presenter = new LoginPresenter(this);
    /**
     * phone and pwd are snapshots taken in onClick, not live input; getPhone and getCode return
     * them, so they hold whatever was read on the last tv_get_code or tv_login click.
     */
    public String         phone;
    public String         pwd;
    public CheckBox               rememberPwdCheck;
    public String                 loginType        = "1";//1服务密码登录  2短信登录
    /**
     * Set by initAuthHelper; a tv_quick_login click does nothing while this is null.
     */
    public AuthnHelper            authHelper;

    /**
     * Ordered oldest to newest: saveLoginHistory appends at the end and trims from index 0, so the
     * last element is the most recent login, which fillLastLogin relies on.
     */
    public List<LoginInfoBean> loginHistory = new ArrayList<>();//登录历史记录

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bracketing super.onCreate between the start and end calls lets the trackers cover the
        // base class's creation work.
        PageTracker.onCreateStart(LoginActivity.class.getName());

        super.onCreate(savedInstanceState);

        LifecycleTracker.onCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports each key code before normal handling; the result is whatever the superclass
        // returns.
        ClickTracker.onKeyDown(keyCode, LoginActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(LoginActivity.class.getName());

        super.onRestart();

        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(LoginActivity.class.getName());

        super.onResume();

        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        // Start is reported through ActivityMonitor while the end is reported through
        // LifecycleTracker.
        ActivityMonitor.getInstance().activityStart(LoginActivity.class.getName());

        super.onStart();

        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(LoginActivity.class.getName());
        super.onStop();
    }

    @Override
    public void initEvent() {
        // The boxes must be found before the two watcher methods, which tick them and attach their
        // listeners. History is loaded before fillLastLogin reads it, and the fill runs before any
        // text watcher is attached, so the prefilled text fires no watcher; initPwdWatcher sets
        // the icon states for it by hand afterwards.
        autoLoginCheck = findViewById(R.id.cb_auto_login);
        rememberPwdCheck = findViewById(R.id.cb_rem_pwd);

        //加载登录过的信息
        loadLoginHistory();
        //填充最后一次登录成功的信息
        fillLastLogin();
        //输入手机号码监听
        initPhoneWatcher();
        //输入密码监听
        initPwdWatcher();
    }

    /**
     * Prepares the phone side of the screen: starts the SDK, asks for one-key permission, sets
     * checkbox defaults, attaches the phone watcher and sends the page-view event.
     */
    public final void initPhoneWatcher() {
        // The SDK is set up before presenter.checkOneKeyLogin runs, so getHelper already returns a
        // helper if the presenter asks for one.
        initAuthHelper();
        if (tvQuickLogin != null) {
            // Stays disabled until the permission result arrives in checkOneKeyLogin.
            tvQuickLogin.setEnabled(false);
        }

        //登录方式切换监听
        rgLoginType.setOnCheckedChangeListener(this);

        //检查一键登录权限
        presenter.checkOneKeyLogin();
        // Both boxes are ticked before their listeners are attached in initPwdWatcher, so these
        // defaults send no CalneNix events.
        rememberPwdCheck.setChecked(true);
        autoLoginCheck.setChecked(true);

        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int num = charSequence.toString().length();
                // Emptying the phone field also wipes the password, whether typed or prefilled
                // from history.
                if (num == 0) {
                    etPwd.setText("");
                }
                // For example, typing the 11th digit selects ivPhone and deleting any digit
                // deselects it; no digit or format check is made.
                if (num == 11) {
                    ivPhone.setSelected(true);
                } else {
                    ivPhone.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Passing the length as an Integer picks the length branch of updateClearIcon: 0
                // hides the clear icon, anything above shows it.
                updateClearIcon(editable.toString().length(), ivClear, mEtPhoneNum);

                // Any non-empty text asks for the history list; showHistoryDropDown returns early
                // when there is no history or the popup is already up.
                if (editable.length() > 0) {
                    showHistoryDropDown();
                }
                if (mEtPhoneNum != null) {
                    // This runs after the drop-down request in the same callback, so at 11
                    // characters the popup ends up closed.
                    if (editable.length() == 11) {
                        mEtPhoneNum.dismissDropDown();
                    }
                }
            }
        });

        //webtrends体统调用
        Map<String, String> params = CalneNixUtil.getParams(context);
        // The page-view event is sent once per call of this method, on every screen creation.
        params.put("WT.es", "登录");
        params.put("WT.ti", "页面显示-服务密码登录/短信密码登录");
        CalneNixUtil.send(params);
    }

    /**
     * Attaches the password watcher and checkbox listeners, syncs the icons with any prefilled
     * text and builds the red-marked tips text.
     */
    public final void initPwdWatcher() {
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int len = charSequence.toString().length();
                // A 6-character entry marks the field as complete, in either login mode.
                if (len == 6) {
                    ivPwd.setSelected(true);
                } else {
                    ivPwd.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateClearIcon(editable.toString().length(), ivClearPwd, etPwd);
            }
        });

        // The watchers were attached after fillLastLogin, so text already in the fields is checked
        // here with the same 11 and 6 length rules; empty fields are skipped and their icons keep
        // their layout state.
        if (!TextUtils.isEmpty(mEtPhoneNum.getText().toString())) {
            if (mEtPhoneNum.getText().toString().length() == 11) {
                ivPhone.setSelected(true);
            } else {
                ivPhone.setSelected(false);
            }
        }

        if (!TextUtils.isEmpty(etPwd.getText().toString())) {
            if (etPwd.getText().toString().length() == 6) {
                ivPwd.setSelected(true);
            } else {
                ivPwd.setSelected(false);
            }
        }

        //记住密码选框
        rememberPwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //webtrends统计
                Map<String, String> params = CalneNixUtil.getParams(context);
                params.put("WT.es", "登录");
                if (b) {
                    params.put("WT.ti", "服务密码登录-记住密码-勾选");
                } else {
                    params.put("WT.ti", "服务密码登录-记住密码-取消");
                }
                CalneNixUtil.send(params);
            }
        });

        //自动登录监听
        autoLoginCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //webtrends统计
                Map<String, String> params = CalneNixUtil.getParams(context);
                params.put("WT.es", "登录");
                if (b) {
                    params.put("WT.ti", "服务密码登录-自动登录-勾选");
                } else {
                    params.put("WT.ti", "服务密码登录-自动登录-/取消");
                }
                CalneNixUtil.send(params);
            }
        });

        // The span from 0 to 1 colours only the first character of the tips string red, so that
        // string must be at least one character long.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.user_login_tips));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color
                .tips_red));
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginTips.setText(spannableStringBuilder);
    }

    /**
     * 根据输入长度或焦点状态显示或隐藏清除按钮
     */
    public void updateClearIcon(Object trigger, View clear, EditText editText) {
        // trigger is an Integer length from the text watchers or a Boolean focus state; a null
        // trigger or clear view, or any other type, leaves the visibility unchanged.
        if (trigger == null || clear == null) {
            return;
        }
        if (trigger instanceof Integer) {
            // INVISIBLE rather than GONE keeps the icon's layout space, so the field does not
            // shift when it appears.
            if ((Integer) trigger > 0) {
                clear.setVisibility(View.VISIBLE);
            } else {
                clear.setVisibility(View.INVISIBLE);
            }
        } else if (trigger instanceof Boolean) {
            // Only this branch reads editText, so it must be non-null when a Boolean is passed;
            // for example true with an empty field still hides the icon.
            if ((Boolean) trigger && editText.getText().length() > 0) {
                clear.setVisibility(View.VISIBLE);
            } else {
                clear.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 初始化一键登录SDK
     */
    public final void initAuthHelper() {
        // Gets the SDK instance, initialises it with the app credentials, sets a 12000 ms request
        // timeout and starts a number pre-fetch with a 5000 ms limit.
        authHelper = AuthnHelper.getInstance(this);
        //设置SDK调试模式
        authHelper.setDebugMode(true);
        //初始化auth的对象
        authHelper.init("YOUR_APP_ID", "YOUR_APP_KEY");
        //设置请求SDK的超时时间，单位毫秒
        authHelper.setTimeOut(12000);
        //预取号
        authHelper.umcLoginPre(5000, new TokenListener() {
            //监听预取号完成后的结果返回
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                // The pre-fetch result is only logged; nothing from it is stored in this class.
                DebugLog.logMessage("Login", "umcLogin json=" + jsonObject);
            }
        });
    }

    /**
     * 从本地缓存加载登录历史记录
     */
    public final void loadLoginHistory() {
        // A missing or empty "loginHis" value returns early, leaving the history empty.
        String json = SpPrefs.getString(context, "loginHis", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Gson         gson  = new Gson();
        Type         type  = new TypeToken<List<LoginInfoBean>>() {
        }.getType();
        // The old list is emptied and then the field is replaced by the list JsonUtil parses from
        // the stored JSON array.
        loginHistory.clear();
        loginHistory = JsonUtil.fromJson(gson, json, type);
        for (LoginInfoBean info : loginHistory) {
            DebugLog.logMessage("Login", "info= " + info.getPhone());
        }
    }

    /**
     * 保存登录信息
     */
    public final void saveLoginHistory(String phone) {
        // Both branches build the same entry; the non-empty branch first removes the first entry
        // with the same phone, so a repeat login moves that number to the end instead of
        // duplicating it. For example, [A,B,C] with B gives [A,C,B]; a new D gives [A,B,C,D], then
        // the trim below drops A.
        if (loginHistory.size() > 0) {
            for (int i = 0; i < loginHistory.size(); i++) {
                if (TextUtils.equals(loginHistory.get(i).getPhone(), phone)) {
                    loginHistory.remove(i);
                    break;
                }
            }
            LoginInfoBean info         = new LoginInfoBean();
            boolean       autoLoginIn  = autoLoginCheck.isChecked();
            boolean       rememberPwd  = rememberPwdCheck.isChecked();
            info.setAutoLoginIn(autoLoginIn);
            info.setRememberPwd(rememberPwd);
            info.setPhone(phone);
            info.setLoginType(loginType);
            // The password, taken from pwd as read on the last tv_login click, is stored encrypted
            // only in service-password mode with remember ticked; SMS codes are never stored.
            if (rememberPwd && loginType.equals("1")) {
                info.setPwd(CryptoUtil.encrypt(pwd));
            }
            loginHistory.add(info);
        } else {
            LoginInfoBean info         = new LoginInfoBean();
            boolean       autoLoginIn  = autoLoginCheck.isChecked();
            boolean       rememberPwd  = rememberPwdCheck.isChecked();
            info.setAutoLoginIn(autoLoginIn);
            info.setRememberPwd(rememberPwd);
            info.setPhone(phone);
            info.setLoginType(loginType);
            if (rememberPwd && loginType.equals("1")) {
                info.setPwd(CryptoUtil.encrypt(pwd));
            }
            loginHistory.add(info);
        }
        // One removal from the front keeps the list at three entries when it held three before the
        // append.
        if (loginHistory != null && loginHistory.size() > 3) {
            loginHistory.remove(0);
        }

        // The whole list is written back as JSON under "loginHis" on every save.
        SpPrefs.putString(context, "loginHis", JsonUtil.toJson(new Gson(), loginHistory));
    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        // A null result returns without saving history or changing the login state.
        if (loginInfo == null) {
            return;
        }
        //保存登录历史
        saveLoginHistory(loginInfo.getMobile());
        //存全局变量
        MyApplication.isLogin = true;
        MyApplication.loginInfo = loginInfo;

        // The message carries only the LOGIN type here; no login info is attached to it.
        EventMessage2<LoginInfo> message = new EventMessage2<>(EventType.LOGIN);
        EventBusUtil.post(message);
    }

    @Override
    public void toMainActivity() {
        // Only closes this screen; no other activity is started here.
        finish();
    }

    /**
     * 一键登录成功
     */
    @Override
    public void oneKeyLoginSuccess(LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        //TODO 缺少手机号保存到缓存中

        //存全局变量
        MyApplication.isLogin = true;
        MyApplication.loginInfo = loginInfo;

        EventMessage2<LoginInfo> message = new EventMessage2<>(EventType.LOGIN);
        EventBusUtil.post(message);
    }

    @Override
    public String getLoginType() {
        return loginType;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getCode() {
        // Returns pwd, which holds the service password or the SMS code depending on loginType
        // when tv_login was last clicked.
        return pwd;
    }

    @Override
    public void getCodeFail(final String message) {
        showToast(message);
    }

    @Override
    public void getCodeSuccess(final String message) {
        showToast(message);
        //获取验证码后，开始倒计时
        CountDownHelper.start(30L, tvGetCode);
    }

    @Override
    public AuthnHelper getHelper() {
        return authHelper;
    }

    @Override
    public void checkOneKeyLogin(boolean isSuccess) {
        // Enabled state and visibility change together; GONE on failure removes the button from
        // the layout.
        if (tvQuickLogin == null) {
            return;
        }
        if (isSuccess) {
            tvQuickLogin.setEnabled(true);
            tvQuickLogin.setVisibility(View.VISIBLE);
        } else {
            tvQuickLogin.setEnabled(false);
            tvQuickLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSsoTokenFail(final String msg) {
        // The toast is posted through runOnUiThread so it runs on the main thread whichever thread
        // calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    @Override
    public void getSsoTokenSuccess(final String token) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logs only whether a token arrived, never the token; an empty token ends here
                // with no request and no message.
                DebugLog.logMessage("Login", "token received: " + !TextUtils.isEmpty(token));
                if (!TextUtils.isEmpty(token)) {
                    presenter.oneKeyLogin(token);
                }
            }
        });
    }

    /**
     * 自定义标题栏
     */
    @Override
    public void onCreateCustomToolBar(ImageView back, TextView title, ImageView more) {
        // Sets the title and hides the toolbar's extra button.
        title.setText("登录");
        more.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public void showErrorView(int status, String msg) {
        showToast(msg);
    }

    @Override
    public void showEmptyView() {

    }


    @Override
    public void showLoadingView() {
        try {
            // loadingDialog comes from the base class; it is shown only when not already showing,
            // and any exception from show is printed and swallowed.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoadingView() {
        try {
            // Same guard as dismissLoadingDialog, but exceptions are swallowed without printing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showErrorMsg(final String message) {
        showToast(message);
    }

    /**
     * 按钮点击事件监听
     */
    @OnClick({R.id.tv_quick_login, R.id.tv_get_code, R.id.tv_reset_pwd, R.id.iv_clear, R.id.iv_clear_pwd, R.id.tv_login})
    public void onClick(View view) {
        // Every case leaves the switch with break, never return, so onClickEnd below always
        // pairs with this call.
        ClickTracker.onClickStart(view, this);

        switch (view.getId()) {
            case R.id.tv_get_code:
                //calnenix
                Map<String, String> params = CalneNixUtil.getParams(context);
                params.put("WT.es", "登录");
                params.put("WT.ti", "短信密码登录-获取验证码");
                CalneNixUtil.send(params);

                //获取验证码
                //判断手机号是否为空
                phone = mEtPhoneNum.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    break;
                }
                //TODO 判断手机号格式是否符合规范
                //获取验证码
                presenter.getCode();
                break;
            case R.id.iv_clear:
                // Clearing the phone also clears the password, matching what the phone watcher
                // does on empty text.
                mEtPhoneNum.setText("");
                etPwd.setText("");
                break;
            case R.id.iv_clear_pwd:
                etPwd.setText("");
                break;
            case R.id.tv_login:
                //登录
                //获取手机号
                phone = mEtPhoneNum.getText().toString();
                //获取密码
                pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    break;
                }
                if (TextUtils.isEmpty(pwd)) {
                    if (loginType.equals("1")) {
                        showToast("请输入服务密码");
                    } else {
                        showToast("请输入手机验证码");
                    }
                    break;
                }
                //calnenix
                params = CalneNixUtil.getParams(context);
                params.put("WT.es", "登录");
                if (loginType.equals("1")) {
                    params.put("WT.ti", "服务密码-登录");
                } else {
                    params.put("WT.ti", "短信密码-登录");
                }
                CalneNixUtil.send(params);

                // The analytics event is sent before the request, so it counts attempts, not
                // successes.
                presenter.login();
                break;

            case R.id.tv_reset_pwd:
                //calnenix
                params = CalneNixUtil.getParams(context);
                params.put("WT.es", "登录");
                params.put("WT.ti", "服务密码登录-忘记密码");
                CalneNixUtil.send(params);

                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.tv_quick_login:
                //一键登录
                if (authHelper == null) {
                    break;
                }

                //calnenix
                params = CalneNixUtil.getParams(context);
                params.put("WT.es", "登录");
                params.put("WT.ti", "一键登录");
                CalneNixUtil.send(params);

                presenter.getOneKeyLoginToken();
                break;
            default:
                break;
        }
        ClickTracker.onClickEnd();
    }

    /**
     * 监听Radio按钮事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each analytics label names the mode being left; a checkedId matching neither button
        // changes nothing and leaves loginType as it was.
        Map<String, String> params;
        switch (checkedId) {
            case R.id.rb_service_pwd_login:
                //calnenix
                params = CalneNixUtil.getParams(context);
                params.put("WT.es", "登录");
                params.put("WT.ti", "短信密码登录-切换为服务密码登录");
                CalneNixUtil.send(params);

                // Mode "1" uses a numeric password input, so digits are masked, and shows the
                // reset link instead of the code button.
                loginType = "1";
                tvGetCode.setVisibility(View.INVISIBLE);
                tvResetPwd.setVisibility(View.VISIBLE);
                etPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                etPwd.setHint("请输入6位服务密码");
                // Emptying the field keeps text entered for one mode from being sent as the
                // credential of the other.
                etPwd.setText("");
                break;
            case R.id.rb_sms_pwd_login:
                //calnenix
                params = CalneNixUtil.getParams(context);
                params.put("WT.es", "登录");
                params.put("WT.ti", "服务密码登录-切换为短信密码登录");
                CalneNixUtil.send(params);

                loginType = "2";
                tvGetCode.setVisibility(View.VISIBLE);
                tvResetPwd.setVisibility(View.INVISIBLE);
                // Mode "2" uses a plain numeric input, so the SMS code stays visible.
                etPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                etPwd.setHint("请输入验证码");
                etPwd.setText("");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from staying attached to the destroyed activity's window.
        dismissLoadingDialog();
    }

    public final void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示历史登录记录
     */
    public void showHistoryDropDown() {
        // Skips when there is no history or the popup is already up, so repeated text changes
        // don't rebuild it.
        if (loginHistory == null || loginHistory.size() < 1) {
            return;
        }
        if (mEtPhoneNum != null && mEtPhoneNum.isPopupShowing()) {
            return;
        }

        int dropDownWidth = (mEtPhoneNum.getMeasuredWidth() - DensityUtil.dpToPx(this, 274)) / 2;

        // A new adapter is built over the live history list each time; threshold 1 lets the popup
        // work from the first character.
        LoginHistoryAdapter adapter = new LoginHistoryAdapter(loginHistory, this);
        mEtPhoneNum.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mEtPhoneNum.setThreshold(1);
        // The popup is anchored under phone_line, 274 by 121 dp, shifted 30 dp to the right.
        mEtPhoneNum.setDropDownAnchor(R.id.phone_line);
        mEtPhoneNum.setDropDownBackgroundResource(R.drawable.login_his_pop_bg);
        mEtPhoneNum.setDropDownWidth(DensityUtil.dpToPx(this, 274));
        mEtPhoneNum.setDropDownHeight(DensityUtil.dpToPx(this, 121));
        mEtPhoneNum.setDropDownVerticalOffset(DensityUtil.dpToPx(this, 0.8f));
        mEtPhoneNum.setDropDownHorizontalOffset(DensityUtil.dpToPx(this, 30));

        mEtPhoneNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.trackItemClick(view, position, this);

                // position is used directly as an index into loginHistory.
                LoginInfoBean clickInfoBean = loginHistory.get(position);
                String        phone         = clickInfoBean.getPhone();
                // These setChecked calls fire the checkbox analytics listeners whenever a value
                // actually changes.
                autoLoginCheck.setChecked(clickInfoBean.isAutoLoginIn());
                rememberPwdCheck.setChecked(clickInfoBean.isRememberPwd());
                // Setting the text runs the phone watcher; at 11 characters it closes the popup,
                // and the cursor is then moved to the end.
                mEtPhoneNum.setText(phone);
                mEtPhoneNum.setSelection(phone.length());
                // The saved password is restored only when the current mode is "1", the entry has
                // auto-login ticked and it was saved in mode "1"; a decrypt failure leaves the
                // field as it was.
                if (TextUtils.equals(loginType, "1") && clickInfoBean.isAutoLoginIn()&& TextUtils.equals
                        (clickInfoBean.getLoginType(),"1")) {
                    try {
                        String pwd = CryptoUtil.decrypt(clickInfoBean.getPwd());
                        etPwd.setText(pwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mEtPhoneNum.dismissDropDown();

                // Closes the click measurement opened by trackItemClick above.
                ClickTracker.onClickEnd();
            }
        });

        try {
            // Any exception from showing the popup is printed and swallowed, leaving the field
            // usable.
            mEtPhoneNum.showDropDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充最后一次登录成功的信息（如果手机号存在）
     */
    public final void fillLastLogin() {
        // Uses the last entry, the most recent login, to prefill both fields.
        if (this.loginHistory != null && this.loginHistory.size() > 0) {
            mEtPhoneNum.setText(loginHistory.get(loginHistory.size() - 1).getPhone());
            try {
                // Any exception from decryption is printed, leaving the password field unchanged
                // while the phone stays filled.
                etPwd.setText(CryptoUtil.decrypt(loginHistory.get(loginHistory.size() - 1).getPwd()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
