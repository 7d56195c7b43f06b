/*
 * Operations behind the loading step: fetching advertisements, checking for and performing one-tap
 * login with an SDK token, requesting an SMS code, logging in with it, and saving the device
 * identity. Each method reports its outcome through the listener it is given.
 */
package com.eltedex.andconnection.mvp.biz.user;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.eltedex.andconnection.mvp.biz.usercenter.CheckOneKeyLoginListener;

public interface ILoadingBiz {

    void getAdvertisementImg(GetADListener listener);

    void checkOneKeyLogin(CheckOneKeyLoginListener listener);

    void getSsoToken(AuthnHelper authnHelper, GetSsoTokenListener listener);

    void oneKeyLogin(String token, OneKeyLoginListener listener);

    void getCode(String phone, GetCodeListener listener);

    void login(String phone, String code, String loginType, LoginListener listener);

    void savePhoneInfo(SavePhoneInfoListener listener);
}
