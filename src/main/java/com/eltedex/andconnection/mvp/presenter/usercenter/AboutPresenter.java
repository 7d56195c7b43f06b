/*
 * Bridges the about screen and its business object for two requests, the latest version check and
 * the safe configuration fetch. Each request shows the loading view first, and the listener hides
 * it on both success and failure before passing on the result or the error message.
 */
package com.eltedex.andconnection.mvp.presenter.usercenter;

import com.eltedex.andconnection.mvp.bean.gbusiness.VersionInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.SafeConfigure;
import com.eltedex.andconnection.mvp.biz.gbusiness.CheckVersionListener;
import com.eltedex.andconnection.mvp.biz.usercenter.AboutBiz;
import com.eltedex.andconnection.mvp.biz.usercenter.GetSafeConfigureListener;
import com.eltedex.andconnection.mvp.biz.usercenter.IAboutBiz;
import com.eltedex.andconnection.mvp.view.usercenter.IAboutView;

import java.util.List;

/**
 * 关于、系统、更新
 */

public class AboutPresenter {

    /**
     * Public and non-final, so it can be reassigned after construction; each request uses whatever
     * object is assigned when it is called.
     */
    public IAboutBiz biz;
    public IAboutView view;

    /**
     * Creates its own AboutBiz, so the view is the only dependency a caller supplies.
     */
    public AboutPresenter(IAboutView view) {
        this.view = view;
        biz = new AboutBiz();
    }

    // 获取最新版本信息
    public void checkVersion() {
        view.showLoadingView();
        // The view is told about the outcome only when the business object calls back.
        biz.checkVersion(new CheckVersionListener() {
            @Override
            public void checkFail(String msg) {
                view.hideLoadingView();
                // A failed check only shows the message; showUpdateInfo is not called.
                view.showErrorMsg(msg);
            }

            @Override
            public void checkSuccess(VersionInfo versionInfo) {
                view.hideLoadingView();
                // The version info is passed on unchanged, and the view decides whether an update
                // is offered.
                view.showUpdateInfo(versionInfo);
            }
        });
    }

    // 获取安全配置
    public void getSafeConfigure() {
        view.showLoadingView();
        biz.getSafeConfigure(new GetSafeConfigureListener() {
            @Override
            public void getSafeConfigureFail(String msg) {
                view.hideLoadingView();
                // Uses the same error path as the version check, so the view cannot tell from this
                // call which request failed.
                view.showErrorMsg(msg);
            }

            @Override
            public void getSafeConfigureSuccess(List<SafeConfigure> configure) {
                view.hideLoadingView();
                // The whole configuration list goes to the view as received, with no filtering
                // here.
                view.getConfigureSuccess(configure);
            }
        });
    }
}
