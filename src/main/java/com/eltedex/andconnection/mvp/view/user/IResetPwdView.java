/*
 * Contract for the password reset screen. It supplies the phone, ID card number, SMS code and new
 * password, and receives the results of the code request and the reset.
 */
package com.eltedex.andconnection.mvp.view.user;

import com.eltedex.andconnection.base.IBaseView;

/**
 * 忘记密码，重置密码
 */

public interface IResetPwdView extends IBaseView {

    String getPhone();

    String getIdCardNumber();

    String getSmsCode();

    String getNewPwd();

    // 获取验证码
    void getCodeSuccess(String msg);

    void getCodeFail(String msg);

    void resetSuccess(String msg);

    void resetFail(String msg);
}
