package com.eltedex.andconnection.mvp.biz.user;

/**
 * Reports a path on success, or an error text otherwise.
 */
public interface GetFloatViewDataListener {

    void getFloatSuccess(String path);

    void getFloatFail(String err);
}
