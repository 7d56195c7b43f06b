/*
 * Receives the SDK token on success, or the SDK's failure description, which may be empty.
 */
package com.eltedex.andconnection.mvp.biz.user;

public interface GetSsoTokenListener {

    void getSsoTokenSuccess(String token);

    void getSsoTokenFail(String msg);
}
