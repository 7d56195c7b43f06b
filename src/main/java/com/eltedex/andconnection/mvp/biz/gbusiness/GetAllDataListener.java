/*
 * Receives the outcome of GBusinessBiz.getAllData: the GBusinessAllData list, which may come from
 * cache, or an error message.
 */
package com.eltedex.andconnection.mvp.biz.gbusiness;

import com.eltedex.andconnection.mvp.bean.gbusiness.GBusinessAllData;

import java.util.List;

public interface GetAllDataListener {

  void getDataSuccess(List<GBusinessAllData> allData);

  void getDataFail(String msg);
}
