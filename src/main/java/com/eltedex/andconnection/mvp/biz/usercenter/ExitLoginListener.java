/*
 * Receives the logout result: the server's msg, or the error text.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

public interface ExitLoginListener {
    void exitLoginSuccess(String msg);

    void exitLoginFail(String error);
}
