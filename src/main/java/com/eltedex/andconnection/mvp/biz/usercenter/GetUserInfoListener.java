/*
 * Receives the UserInfo result or a failure message; token timeouts use timeOutCalled.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.mvp.bean.usercenter.UserInfo;

public interface GetUserInfoListener extends TokenTimeOutListener {
    void getUserInfoSuccess(UserInfo data);

    void getUserInfoFail(String error);
}
