/*
 * Password reset: send an SMS code to a phone, then reset using that code and identity data.
 */
package com.eltedex.andconnection.mvp.biz.user;

public interface IResetPwdBiz {
    void getCode(String phone, GetCodeListener listener);

    void resetPwd(String phone, String idCardNo, String verifyCode, String password, ResetPwdListener listener);
}
