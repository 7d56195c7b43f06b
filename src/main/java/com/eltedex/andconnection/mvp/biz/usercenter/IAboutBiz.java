/*
 * Contract for the update check and the SafeConfigure list lookup, each reporting through its
 * listener.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.mvp.biz.gbusiness.CheckVersionListener;

public interface IAboutBiz {
    void checkVersion(CheckVersionListener listener);

    void getSafeConfigure(GetSafeConfigureListener listener);
}
