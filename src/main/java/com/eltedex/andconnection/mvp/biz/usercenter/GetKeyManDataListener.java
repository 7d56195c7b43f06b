/*
 * Receives the KeyManInfo list or a failure message; token timeouts arrive through the inherited
 * timeOutCalled.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.mvp.bean.usercenter.KeyManInfo;

import java.util.List;

public interface GetKeyManDataListener extends TokenTimeOutListener {
    void getKeyManDataSuccess(List<KeyManInfo> list);

    void getKeyManDataFail(String error);
}
