package com.alipay.sdk.app;

import unnamed.PayResult;

/**
 * Stand-in for the Alipay SDK's H5 pay callback (com.alipay.sdk, not served): told the result of a payment
 * that the SDK took over from a web page.
 */
public interface H5PayCallback {
    /**
     * Alipay's SDK passes an H5PayResultModel, not this PayResult.
     */
    void onPayResult(PayResult result);
}
