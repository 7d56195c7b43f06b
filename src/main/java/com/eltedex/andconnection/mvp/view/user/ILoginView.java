package com.eltedex.andconnection.mvp.view.user;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.eltedex.andconnection.base.IBaseView;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;

/**
 * 登录
 */

public interface ILoginView extends IBaseView {

    // 获取验证码
    String getPhone();

    void getCodeSuccess(String msg);

    void getCodeFail(String msg);

    // 登录
    String getLoginType();

    /**
     * The phone, login type and code are all read from the view. loginSuccess and
     * oneKeyLoginSuccess report the two login paths separately.
     */
    String getCode();

    void loginSuccess(LoginInfo loginInfo);

    void toMainActivity();

    // 预取号
    AuthnHelper getHelper();

    // 获取token
    void getSsoTokenSuccess(String json);

    void getSsoTokenFail(String msg);

    // 一键登录
    void checkOneKeyLogin(boolean isOneKey);

    void oneKeyLoginSuccess(LoginInfo loginInfo);
}
