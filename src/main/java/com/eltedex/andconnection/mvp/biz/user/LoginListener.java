/*
 * Callback pair for SMS-code login, carrying a LoginInfo bean or an error text.
 */
package com.eltedex.andconnection.mvp.biz.user;

import com.eltedex.andconnection.mvp.bean.user.LoginInfo;

public interface LoginListener {

    void loginSuccess(LoginInfo loginInfo);

    void loginFail(String msg);
}
