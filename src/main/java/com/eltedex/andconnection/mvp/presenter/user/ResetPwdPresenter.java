/*
 * Drives the reset-password screen. getCode requests an SMS code for the view's phone number, and
 * resetPwd sends the phone number, ID card number, SMS code and new password to the biz in one
 * call. Each call shows the loading view, hides it in both callbacks, and then reports the result.
 */
package com.eltedex.andconnection.mvp.presenter.user;

import com.eltedex.andconnection.mvp.biz.user.GetCodeListener;
import com.eltedex.andconnection.mvp.biz.user.IResetPwdBiz;
import com.eltedex.andconnection.mvp.biz.user.ResetPwdBiz;
import com.eltedex.andconnection.mvp.biz.user.ResetPwdListener;
import com.eltedex.andconnection.mvp.view.user.IResetPwdView;

/**
 * 忘记密码，重置密码
 */

public class ResetPwdPresenter {

    public IResetPwdView view;
    public IResetPwdBiz biz;

    /**
     * Built before the view is bound, so nothing here reads the view.
     */
    public ResetPwdPresenter(IResetPwdView view) {
        this.view = view;
        biz = new ResetPwdBiz();
    }

    // 获取验证码
    public void getCode() {
        view.showLoadingView();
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

    // 重置密码
    public void resetPwd() {
        view.showLoadingView();
        // All four inputs are read from the view at send time, and none is checked here, so empty
        // fields reach the biz as they are. A success does not close the page; the view decides
        // what follows.
        biz.resetPwd(view.getPhone(), view.getIdCardNumber(), view.getSmsCode(), view.getNewPwd(), new ResetPwdListener() {
            @Override
            public void resetPwdSuccess(String s) {
                view.hideLoadingView();
                view.resetSuccess(s);
            }

            @Override
            public void resetPwdFail(String msg) {
                view.hideLoadingView();
                view.resetFail(msg);
            }
        });
    }
}
