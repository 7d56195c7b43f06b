/*
 * Receives the user center function list or a failure message, and, through the inherited
 * callback, a token timeout.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.mvp.bean.usercenter.FunctionInfo;

import java.util.List;

public interface GetCenterFunctionListListener extends TokenTimeOutListener {
    void getUserCenterFunctionListSuccess(List<FunctionInfo> list);

    void getUserCenterFunctionListFail(String error);
}
