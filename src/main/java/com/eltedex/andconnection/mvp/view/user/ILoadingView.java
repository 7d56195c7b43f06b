/*
 * Contract for the startup screen. It receives the advertisement image results and takes the
 * one-key login decision. It also supplies the AuthnHelper and the cached phone, login type and
 * code that an automatic login needs, then gets the login outcome.
 */
package com.eltedex.andconnection.mvp.view.user;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.eltedex.andconnection.base.IBaseView;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;

import java.util.List;

/**
 * 启动页
 */

public interface ILoadingView extends IBaseView {

    void getAdImgSuccess(List<Advertisement> advertisements);

    void getAdImgFail(String msg);

    /**
     * The flag tells the screen whether one-key login applies.
     */
    void checkOneKeyLogin(boolean isOneKey);

    void toMainActivity();

    // 预取号
    AuthnHelper getHelper();

    // 获取token
    void getSsoTokenSuccess(String json);

    void getSsoTokenFail(String msg);

    // 一键登录
    String getCachePhone();

    /**
     * Supplies the cached login type read by the auto login request.
     */
    String getCacheLoginType();

    String getCacheCode();

    void loginSuccess(LoginInfo loginInfo);

    void loginFail(String msg);
}
