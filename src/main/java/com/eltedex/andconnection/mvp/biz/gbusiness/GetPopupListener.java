/*
 * Receives the outcome of GBusinessBiz.getPopup: the list of PopupInfo, or the text of the error
 * message.
 */
package com.eltedex.andconnection.mvp.biz.gbusiness;

import com.eltedex.andconnection.mvp.bean.gbusiness.PopupInfo;

import java.util.List;

public interface GetPopupListener {

  void getPopupSuccess(List<PopupInfo> popupInfoList);

  void getPopupFail(String msg);
}
