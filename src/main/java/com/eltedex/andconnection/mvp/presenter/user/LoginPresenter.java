/*
 * Drives the login screen: each public method reads its inputs from the view, passes them to the
 * biz with a callback, and reports the result back to the view. Calls that make the user wait show
 * the loading view first and hide it in both callbacks, so it never stays up after either outcome.
 * One-key login takes two steps: getOneKeyLoginToken asks the biz for a token through the view's
 * helper, and oneKeyLogin sends a token to the biz. Both login paths go to the main page only on
 * success.
 */
package com.eltedex.andconnection.mvp.presenter.user;

import com.eltedex.andconnection.mvp.bean.user.LoginInfo;
import com.eltedex.andconnection.mvp.biz.user.GetCodeListener;
import com.eltedex.andconnection.mvp.biz.user.GetSsoTokenListener;
import com.eltedex.andconnection.mvp.biz.user.ILoginBiz;
import com.eltedex.andconnection.mvp.biz.user.LoginBiz;
import com.eltedex.andconnection.mvp.biz.user.LoginListener;
import com.eltedex.andconnection.mvp.biz.user.OneKeyLoginListener;
import com.eltedex.andconnection.mvp.biz.usercenter.CheckOneKeyLoginListener;
import com.eltedex.andconnection.mvp.view.user.ILoginView;

/**
 * 登录: SMS code, password or SMS login, one-key login. A login that succeeds closes the page
 * (toMainActivity).
 */

public class LoginPresenter {

    /**
     * The callbacks read this field when they fire, not when the request is sent, so assigning a
     * new view redirects the results of requests still pending.
     */
    public ILoginView view;
    public ILoginBiz biz;

    /**
     * Built before the view is bound, so nothing here reads the view.
     */
    public LoginPresenter(ILoginView view) {
        this.view = view;
        biz = new LoginBiz();
    }

    // 一键登录是否可用
    public void checkOneKeyLogin() {
        // No loading view here, and a failed check is reported as unavailable (false), so the view
        // gets one yes-or-no answer either way.
        biz.checkOneKeyLogin(new CheckOneKeyLoginListener() {
            @Override
            public void checkOneKeyLoginSuccess(boolean isUserExis) {
                view.checkOneKeyLogin(isUserExis);
            }

            @Override
            public void checkOneKeyLoginFail(String error) {
                view.checkOneKeyLogin(false);
            }
        });
    }

    // 获取验证码
    public void getCode() {
        view.showLoadingView();
        // The phone number is read once, when the request is sent; editing it afterwards does not
        // change this request.
        biz.getCode(view.getPhone(), new GetCodeListener() {
            @Override
            public void getCodeSuccess(String s) {
                view.hideLoadingView();
                view.getCodeSuccess(s);
            }

            @Override
            public void getCodeFail(String msg) {
                view.hideLoadingView();
                view.getCodeFail(msg);
            }
        });
    }

    // 服务密码或短信验证码登录
    public void login() {
        view.showLoadingView();
        // The login type is passed with the code so the biz can tell which of the two credentials
        // the code field holds.
        biz.login(view.getPhone(), view.getCode(), view.getLoginType(), new LoginListener() {
            @Override
            public void loginSuccess(LoginInfo loginInfo) {
                view.hideLoadingView();
                // The view gets the login info before toMainActivity, so it has the info before it
                // leaves for the main page.
                view.loginSuccess(loginInfo);
                view.toMainActivity();
            }

            @Override
            public void loginFail(String msg) {
                view.hideLoadingView();
                view.showErrorMsg(msg);
            }
        });
    }

    // 获取运营商token
    public void getOneKeyLoginToken() {
        // Neither the loading view nor an error message is shown here; the view decides what to do
        // with the token or the failure.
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
        view.showLoadingView();
        biz.oneKeyLogin(token, new OneKeyLoginListener() {
            @Override
            public void loginSuccess(LoginInfo loginInfo) {
                view.hideLoadingView();
                // The success callback is oneKeyLoginSuccess rather than loginSuccess, so the view
                // can handle this path apart. A failure goes to the same showErrorMsg as the
                // password login.
                view.oneKeyLoginSuccess(loginInfo);
                view.toMainActivity();
            }

            @Override
            public void loginFail(String msg) {
                view.hideLoadingView();
                view.showErrorMsg(msg);
            }
        });
    }
}
