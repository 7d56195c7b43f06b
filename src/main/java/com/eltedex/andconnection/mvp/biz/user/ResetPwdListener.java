/*
 * Callback pair for the reset request, each side carrying a message text.
 */
package com.eltedex.andconnection.mvp.biz.user;

public interface ResetPwdListener {
    void resetPwdSuccess(String msg);

    void resetPwdFail(String msg);
}
