/*
 * Asks the settings business object to log the user out and reports the outcome to the settings
 * view. No loading view is shown or hidden here.
 */
package com.eltedex.andconnection.mvp.presenter.usercenter;

import com.eltedex.andconnection.mvp.biz.usercenter.ExitLoginListener;
import com.eltedex.andconnection.mvp.biz.usercenter.ISettingBiz;
import com.eltedex.andconnection.mvp.biz.usercenter.SettingBiz;
import com.eltedex.andconnection.mvp.view.usercenter.ISettingView;

/**
 * 设置页面
 */

public class SettingPresenter {

    public ISettingBiz biz;
    public ISettingView view;

    public SettingPresenter(ISettingView view) {
        this.view = view;
        biz = new SettingBiz();
    }

    public void exitLogin() {
        // The result reaches the view only through these callbacks.
        biz.exitLogin(new ExitLoginListener() {
            @Override
            public void exitLoginFail(String msg) {
                // The failure message is shown through showLoginMsg.
                view.showLoginMsg(msg);
            }

            @Override
            public void exitLoginSuccess(String msg) {
                // The success message is dropped; the view is only told that logout succeeded.
                view.exitLoginSuccess();
            }
        });
    }
}
