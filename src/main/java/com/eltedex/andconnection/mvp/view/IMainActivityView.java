/*
 * Contract for the main activity screen. It receives the tab setup, the outcome of the
 * advertisement load and the float window data as a raw JSON string.
 */
package com.eltedex.andconnection.mvp.view;

import com.eltedex.andconnection.base.IBaseView;
import com.eltedex.andconnection.mvp.bean.MainTabs;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;

import java.util.List;

/**
 * 首页activity
 */

public interface IMainActivityView extends IBaseView {

    /**
     * Receives the tab configuration as one MainTabs object.
     */
    void setMainTab(MainTabs mainTabs);

    void getAdSuccess(List<Advertisement> advertisements);

    void getAdFail(String msg);

   // 接收悬浮框信息
    void getFloatDataSuccess(String json);
}
