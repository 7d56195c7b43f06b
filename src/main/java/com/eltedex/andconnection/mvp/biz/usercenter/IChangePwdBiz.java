/*
 * Contract for changing a password; the outcome arrives on the listener.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

/**
 * Description:修改密码iChangePwdBiz
 */
public interface IChangePwdBiz {
    void changePwd(String oldPwd, String newPwd, ChangePwdListener listener);
}
