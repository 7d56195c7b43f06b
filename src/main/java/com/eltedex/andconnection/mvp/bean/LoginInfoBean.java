/*
 * Carries login input as three String fields and two boolean flags, reachable either through the
 * public fields or through the getters and setters, and it does not implement Serializable.
 */
package com.eltedex.andconnection.mvp.bean;

/**
 * 登陆信息bean类
 */
public class LoginInfoBean {
    // 登录类型
    public String loginType;
    //手机号码
    public String phone;
    //密码
    public String pwd;
    //是否自动登录
    public boolean isAutoLoginIn;
    // 是否 记住密码
    public boolean isRememberPwd;


    public String getLoginType() {
        return loginType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }

    public boolean isAutoLoginIn() {
        return isAutoLoginIn;
    }

    public boolean isRememberPwd() {
        return isRememberPwd;
    }

    /**
     * Both boolean fields start as false on a new instance, so auto-login and remember-password
     * stay off until these setters are called.
     */
    public void setAutoLoginIn(boolean autoLoginIn) {
        isAutoLoginIn = autoLoginIn;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRememberPwd(boolean rememberPwd) {
        isRememberPwd = rememberPwd;
    }
}
