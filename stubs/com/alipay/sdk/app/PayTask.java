package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served; payment can't be had on this machine).
 * It answers unpaid: no web page's URL is taken over for a native payment, so the page goes on loading in
 * the web view and no pay result ever comes.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean showPayLoading, H5PayCallback callback) {
        return false;
    }
}
