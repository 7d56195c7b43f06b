/*
 * Callback pair for push-token registration; neither method takes a result or a message.
 */
package com.eltedex.andconnection.mvp.biz.gbusiness;

public interface SetPushTokenListener {

  void setPushTokenSuccess();

  void setPushTokenFail();
}
