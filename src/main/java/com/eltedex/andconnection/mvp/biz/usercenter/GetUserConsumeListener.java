package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.mvp.bean.usercenter.UserConsumeInfo;

import java.util.List;

/**
 * Consumption callbacks. The names say getUserInfo, but they carry UserConsumeInfo lists.
 */
public interface GetUserConsumeListener extends TokenTimeOutListener {
    void getUserInfoSuccess(List<UserConsumeInfo> list);

    void getUserInfoFail(String error);
}
