/*
 * Receives the outcome of GBusinessBiz.checkVersion: a VersionInfo on success, or the error
 * message.
 */
package com.eltedex.andconnection.mvp.biz.gbusiness;

import com.eltedex.andconnection.mvp.bean.gbusiness.VersionInfo;

public interface CheckVersionListener {

  void checkSuccess(VersionInfo info);

  void checkFail(String msg);
}
