/*
 * Settings screen callbacks: logout finished, and a message to show.
 */
package com.eltedex.andconnection.mvp.view.usercenter;

public interface ISettingView {
    void exitLoginSuccess();
    void showLoginMsg(String msg);
}
