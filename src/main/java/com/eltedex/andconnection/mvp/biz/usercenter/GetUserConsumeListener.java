package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.mvp.bean.usercenter.UserConsumeInfo;

import java.util.List;

/**
 * Consumption callbacks. A 4002 error reaches timeOutCalled instead of getUserConsumeFail.
 */
public interface GetUserConsumeListener extends TokenTimeOutListener {
    void getUserConsumeSuccess(List<UserConsumeInfo> list);

    void getUserConsumeFail(String error);
}
