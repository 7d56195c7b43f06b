package com.eltedex.andconnection.mvp.biz.usercenter;

/**
 * Check result: one boolean on success, a message on failure.
 */
public interface CheckOneKeyLoginListener {
    void checkOneKeyLoginSuccess(boolean isUserExis);

    void checkOneKeyLoginFail(String error);
}
