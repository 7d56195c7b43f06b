/*
 * Loads five kinds of user center data through one business object: user info, consumption info,
 * the function list, key person data and the unread message count. Each method shows the loading
 * view before its request. Each listener hides it in all three outcomes: success, failure and
 * timeOutCalled. A timeout always leads to tokenTimeCalled on the view. Failures are handled
 * differently. User info and key person data fail silently. Consumption and unread count show an
 * error message, and the function list calls showErrorView.
 */
package com.eltedex.andconnection.mvp.presenter.usercenter;

import com.eltedex.andconnection.mvp.bean.usercenter.FunctionInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.KeyManInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.NoReadMsg;
import com.eltedex.andconnection.mvp.bean.usercenter.UserConsumeInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.UserInfo;
import com.eltedex.andconnection.mvp.biz.usercenter.GetCenterFunctionListListener;
import com.eltedex.andconnection.mvp.biz.usercenter.GetKeyManDataListener;
import com.eltedex.andconnection.mvp.biz.usercenter.GetMessageNoReadListener;
import com.eltedex.andconnection.mvp.biz.usercenter.GetUserConsumeListener;
import com.eltedex.andconnection.mvp.biz.usercenter.GetUserInfoListener;
import com.eltedex.andconnection.mvp.biz.usercenter.IUserCenterBiz;
import com.eltedex.andconnection.mvp.biz.usercenter.UserCenterBiz;
import com.eltedex.andconnection.mvp.view.usercenter.IUserCenterView;

import java.util.List;

/**
 * 用户中心
 */

public class UserCenterPresenter {

    /**
     * Both fields are public and non-final; the methods use whatever object is assigned when they
     * run.
     */
    public IUserCenterView view;
    public IUserCenterBiz biz;

    public UserCenterPresenter(IUserCenterView view) {
        this.view = view;
        biz = new UserCenterBiz();
    }

    // 获取用户信息
    public void getUserInfo() {
        // The loading view is shown before the request, so every listener branch must hide it.
        view.showLoadingView();
        biz.getUserBaseInfo(new GetUserInfoListener() {
            @Override
            public void getUserInfoFail(String msg) {
                // A failed user info load only hides the loading view; the message is not shown.
                view.hideLoadingView();
            }

            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                view.hideLoadingView();
                view.setUserInfo(userInfo);
            }

            @Override
            public void timeOutCalled() {
                view.hideLoadingView();
                // The timeout branch is separate from failure and passes nothing to the view, only
                // the tokenTimeCalled signal.
                view.tokenTimeCalled();
            }
        });
    }

    // 获取用户消费信息
    public void getUserConsumeInfo() {
        view.showLoadingView();
        biz.getConsumeInfo(new GetUserConsumeListener() {
            @Override
            public void getUserConsumeFail(String msg) {
                view.hideLoadingView();
                // Unlike the user info failure, this failure is shown to the user.
                view.showErrorMsg(msg);
            }

            @Override
            public void getUserConsumeSuccess(List<UserConsumeInfo> consumeInfos) {
                view.hideLoadingView();
                view.setUserConsumeInfo(consumeInfos);
            }

            @Override
            public void timeOutCalled() {
                view.hideLoadingView();
                view.tokenTimeCalled();
            }
        });
    }

    // 获取个人中心功能列表
    public void getCenterFunctionList() {
        view.showLoadingView();
        biz.getFunctionList(new GetCenterFunctionListListener() {
            @Override
            public void getUserCenterFunctionListFail(String msg) {
                view.hideLoadingView();
                // The only failure here that goes to showErrorView, with 0 as its first argument
                // and the message second.
                view.showErrorView(0, msg);
            }

            @Override
            public void getUserCenterFunctionListSuccess(List<FunctionInfo> functionInfos) {
                view.hideLoadingView();
                // The function list is passed as received.
                view.setFunctionList(functionInfos);
            }

            @Override
            public void timeOutCalled() {
                view.hideLoadingView();
                view.tokenTimeCalled();
            }
        });
    }

    // 关键人数据
    public void getKeyManData() {
        view.showLoadingView();
        biz.getKeyManData(new GetKeyManDataListener() {
            @Override
            public void getKeyManDataFail(String msg) {
                // Like the user info load, a key person data failure is silent and only hides the
                // loading view.
                view.hideLoadingView();
            }

            @Override
            public void getKeyManDataSuccess(List<KeyManInfo> keyManInfos) {
                view.hideLoadingView();
                view.setKeyManData(keyManInfos);
            }

            @Override
            public void timeOutCalled() {
                view.hideLoadingView();
                view.tokenTimeCalled();
            }
        });
    }

    // 获取消息未读数目
    public void getMsgNoRead() {
        view.showLoadingView();
        biz.getMessageNoRead(new GetMessageNoReadListener() {
            @Override
            public void getMessageFail(String msg) {
                view.hideLoadingView();
                // The unread count failure shows its message through showErrorMsg.
                view.showErrorMsg(msg);
            }

            @Override
            public void getMessageSuccess(NoReadMsg noReadMsg) {
                view.hideLoadingView();
                view.setMsgNoRead(noReadMsg);
            }

            @Override
            public void timeOutCalled() {
                view.hideLoadingView();
                // Every listener in this presenter ends a timeout the same way, hiding the loading
                // view and then calling tokenTimeCalled.
                view.tokenTimeCalled();
            }
        });
    }
}
