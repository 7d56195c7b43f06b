package com.eltedex.andconnection.mvp.biz.user;

/**
 * Reports the float window data as JSON text on success, or an error text otherwise.
 */
public interface GetFloatViewDataListener {

    void getFloatSuccess(String json);

    void getFloatFail(String err);
}
