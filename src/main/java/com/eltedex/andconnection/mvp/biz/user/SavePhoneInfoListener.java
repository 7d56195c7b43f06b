/*
 * Callback pair for saving device info; neither call carries any data.
 */
package com.eltedex.andconnection.mvp.biz.user;

public interface SavePhoneInfoListener {

    void savePhoneInfoSuccess();

    void savePhoneInfoFail();
}
