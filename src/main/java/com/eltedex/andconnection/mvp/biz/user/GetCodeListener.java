/*
 * Callback pair for SMS code requests, each side carrying a message text.
 */
package com.eltedex.andconnection.mvp.biz.user;

public interface GetCodeListener {

    void getCodeSuccess(String msg);

    void getCodeFail(String msg);
}
