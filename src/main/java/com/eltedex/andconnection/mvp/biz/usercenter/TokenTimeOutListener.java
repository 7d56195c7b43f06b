package com.eltedex.andconnection.mvp.biz.usercenter;

/**
 * Description: token timeout
 */

public interface TokenTimeOutListener {
    /**
     * Called in place of the fail callback when a request reports error code 4002.
     */
    void timeOutCalled();
}
