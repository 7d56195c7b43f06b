/*
 * Runs the launch-screen sign-in steps through LoadingBiz and reports each outcome to
 * ILoadingView. The one-key path needs a token: getOneKeyLoginToken passes it to
 * view.getSsoTokenSuccess, and oneKeyLogin takes a token as its argument. login instead reads the
 * saved phone, code and login type from the view.
 */
package com.eltedex.andconnection.mvp.presenter.user;

import com.eltedex.andconnection.mvp.bean.user.LoginInfo;
import com.eltedex.andconnection.mvp.biz.user.GetSsoTokenListener;
import com.eltedex.andconnection.mvp.biz.user.ILoadingBiz;
import com.eltedex.andconnection.mvp.biz.user.LoadingBiz;
import com.eltedex.andconnection.mvp.biz.user.LoginListener;
import com.eltedex.andconnection.mvp.biz.user.OneKeyLoginListener;
import com.eltedex.andconnection.mvp.biz.usercenter.CheckOneKeyLoginListener;
import com.eltedex.andconnection.mvp.view.user.ILoadingView;

/**
 * 启动页: silent login with the saved account, or one-key login.
 */

public class LoadingPresenter {

    public ILoadingView view;
    public ILoadingBiz biz;

    /**
     * Built before the view is bound, so nothing here reads the view.
     */
    public LoadingPresenter(ILoadingView view) {
        this.view = view;
        biz = new LoadingBiz();
    }

    // 一键登录是否可用
    public void checkOneKeyLogin() {
        biz.checkOneKeyLogin(new CheckOneKeyLoginListener() {
            @Override
            public void checkOneKeyLoginSuccess(boolean isUserExis) {
                view.checkOneKeyLogin(isUserExis);
            }

            @Override
            public void checkOneKeyLoginFail(String error) {
                // A failed check is reported as false and the error text is dropped, so the view
                // sees it as one-key login being unavailable.
                view.checkOneKeyLogin(false);
            }
        });
    }

    // 获取运营商token
    public void getOneKeyLoginToken() {
        // Unlike the constructor, this method reads the view, through getHelper, at the moment it
        // is called.
        biz.getSsoToken(view.getHelper(), new GetSsoTokenListener() {
            @Override
            public void getSsoTokenSuccess(String token) {
                view.getSsoTokenSuccess(token);
            }

            @Override
            public void getSsoTokenFail(String msg) {
                view.getSsoTokenFail(msg);
            }
        });
    }

    // 一键登录
    public void oneKeyLogin(String token) {
        // Both branches hide the loading view before passing on the result, so no outcome leaves
        // it showing.
        view.showLoadingView();
        biz.oneKeyLogin(token, new OneKeyLoginListener() {
            @Override
            public void loginSuccess(LoginInfo loginInfo) {
                view.hideLoadingView();
                view.loginSuccess(loginInfo);
            }

            @Override
            public void loginFail(String msg) {
                view.hideLoadingView();
                view.loginFail(msg);
            }
        });
    }

    // 用保存的账号密码登录
    public void login() {
        view.showLoadingView();
        // The saved credentials are read from the view each time login is called, and the
        // presenter never stores them.
        biz.login(view.getCachePhone(), view.getCacheCode(), view.getCacheLoginType(), new LoginListener() {
            @Override
            public void loginSuccess(LoginInfo loginInfo) {
                view.hideLoadingView();
                view.loginSuccess(loginInfo);
            }

            @Override
            public void loginFail(String msg) {
                view.hideLoadingView();
                view.loginFail(msg);
            }
        });
    }
}
