/*
 * Callback pair through which MainActivityBiz.getMainTab hands back either the tab data or an
 * error message.
 */
package com.eltedex.andconnection.mvp.biz;

import com.eltedex.andconnection.mvp.bean.MainTabs;

public interface GetMainTabListener {

  void getTabSuccess(MainTabs data);

  void getTabFail(String msg);
}
