/*
 * Contract for logging out, with the outcome delivered to the listener.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

/**
 * Description: 设置相关的Model层接口
 */

public interface ISettingBiz {
    void exitLogin(ExitLoginListener listener);
}
