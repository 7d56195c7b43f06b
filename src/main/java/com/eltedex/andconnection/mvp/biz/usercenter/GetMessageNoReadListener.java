/*
 * Receives the NoReadMsg result or a failure message; token timeouts go to timeOutCalled.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.mvp.bean.usercenter.NoReadMsg;

public interface GetMessageNoReadListener extends TokenTimeOutListener {
    void getMessageSuccess(NoReadMsg msg);

    void getMessageFail(String error);
}
