/*
 * Receives the outcome of GBusinessBiz.getBannerAndButton: the BannerAndButton data, which may be
 * cached, or the error message.
 */
package com.eltedex.andconnection.mvp.biz.gbusiness;

import com.eltedex.andconnection.mvp.bean.gbusiness.BannerAndButton;

public interface GetBannerAndButtonListener {

  void loadDataSuccess(BannerAndButton data);

  void loadingDataFailed(String msg);
}
