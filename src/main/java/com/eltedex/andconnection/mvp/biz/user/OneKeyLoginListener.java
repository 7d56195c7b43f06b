/*
 * Callback pair for one-tap login, the same shape as LoginListener but a separate type.
 */
package com.eltedex.andconnection.mvp.biz.user;

import com.eltedex.andconnection.mvp.bean.user.LoginInfo;

public interface OneKeyLoginListener {

    void loginSuccess(LoginInfo loginInfo);

    void loginFail(String msg);
}
