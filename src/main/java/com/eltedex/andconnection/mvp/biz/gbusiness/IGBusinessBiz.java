/*
 * Contract for the five requests GBusinessBiz sends. Each reports its outcome later through the
 * listener passed in, not through a return value.
 */
package com.eltedex.andconnection.mvp.biz.gbusiness;

public interface IGBusinessBiz {

  void checkVersion(CheckVersionListener listener);

  void getAllData(GetAllDataListener listener);

  void getBannerAndButton(GetBannerAndButtonListener listener);

  void getPopup(GetPopupListener listener);

  void getServiceNotice(GetServiceNoticeListener listener);
}
