/*
 * Receives a password change result: the server msg on success, error text otherwise.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

public interface ChangePwdListener {
    void changePwdSuccess(String msg);

    void changePwdFail(String error);
}
