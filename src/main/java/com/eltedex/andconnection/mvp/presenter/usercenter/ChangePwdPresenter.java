/*
 * Sends a password change to the business object, using the old and new passwords read from the
 * view. It shows the loading view before the request and hides it on either outcome before
 * reporting to the view.
 */
package com.eltedex.andconnection.mvp.presenter.usercenter;

import com.eltedex.andconnection.mvp.biz.usercenter.ChangePwdBiz;
import com.eltedex.andconnection.mvp.biz.usercenter.ChangePwdListener;
import com.eltedex.andconnection.mvp.biz.usercenter.IChangePwdBiz;
import com.eltedex.andconnection.mvp.view.usercenter.IChangePwdView;

/**
 * 修改密码
 */

public class ChangePwdPresenter {

    public IChangePwdView view;
    public IChangePwdBiz biz;

    public ChangePwdPresenter(IChangePwdView view) {
        this.view = view;
        biz = new ChangePwdBiz();
    }

    public void changePwd() {
        view.showLoadingView();
        // Both passwords are read from the view once, when changePwd is called, so later edits do
        // not affect a request already sent.
        biz.changePwd(view.getOldPwd(), view.getNewPwd(), new ChangePwdListener() {
            @Override
            public void changePwdFail(String msg) {
                view.hideLoadingView();
                // The failure message goes to changeFail rather than a shared error display.
                view.changeFail(msg);
            }

            @Override
            public void changePwdSuccess(String msg) {
                view.hideLoadingView();
                // The success message is forwarded so the view can show it.
                view.changeSuccess(msg);
            }
        });
    }
}
