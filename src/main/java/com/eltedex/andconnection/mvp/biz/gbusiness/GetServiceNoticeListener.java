/*
 * Receives the outcome of GBusinessBiz.getServiceNotice; unlike the other listeners, its failure
 * callback carries no message.
 */
package com.eltedex.andconnection.mvp.biz.gbusiness;

import com.eltedex.andconnection.mvp.bean.gbusiness.ServiceNotice;

public interface GetServiceNoticeListener {

  void getServiceNoticeSuccess(ServiceNotice notice);

  void getServiceNoticeFail();
}
