/*
 * Contract for the four requests MainActivityBiz sends for the main screen. Each method returns at
 * once, and its outcome arrives later through the listener passed in.
 */
package com.eltedex.andconnection.mvp.biz;

import com.eltedex.andconnection.mvp.biz.gbusiness.SetPushTokenListener;
import com.eltedex.andconnection.mvp.biz.user.GetADListener;
import com.eltedex.andconnection.mvp.biz.user.GetFloatViewDataListener;

public interface IMainActivityBiz {

    void getFloatingParams(GetFloatViewDataListener listener);

    void getAdvertisementImg(GetADListener listener);

    /**
     * The token is sent as the deviceCode field, in both the signed parameters and the JSON body.
     */
    void setPushToken(String token, SetPushTokenListener listener);

    void getMainTab(GetMainTabListener listener);
}
