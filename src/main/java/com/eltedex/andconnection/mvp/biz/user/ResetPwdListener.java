package com.eltedex.andconnection.mvp.biz.user;

/**
 * Both methods receive the server's msg or an exception message.
 */
public interface ResetPwdListener {
    void ResetPwdSuccess(String s);

    void ResetPwdFail(String msg);
}
