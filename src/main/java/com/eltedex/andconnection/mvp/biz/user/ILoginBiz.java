/*
 * Login-screen operations, the same as ILoadingBiz minus advertisements and device saving: one-tap
 * status check, SDK token fetch, one-tap login, SMS code request and code login.
 */
package com.eltedex.andconnection.mvp.biz.user;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.eltedex.andconnection.mvp.biz.usercenter.CheckOneKeyLoginListener;

public interface ILoginBiz {

    void checkOneKeyLogin(CheckOneKeyLoginListener listener);

    void getSsoToken(AuthnHelper authnHelper, GetSsoTokenListener listener);

    void oneKeyLogin(String token, OneKeyLoginListener listener);

    void getCode(String phone, GetCodeListener listener);

    void login(String phone, String code, String loginType, LoginListener listener);
}
