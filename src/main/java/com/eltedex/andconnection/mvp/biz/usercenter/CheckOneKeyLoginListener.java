/*
 * Reports whether one-key login applies, or an error message on failure.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

public interface CheckOneKeyLoginListener {
    void checkOneKeyLoginSuccess(boolean isOneKey);

    void checkOneKeyLoginFail(String error);
}
