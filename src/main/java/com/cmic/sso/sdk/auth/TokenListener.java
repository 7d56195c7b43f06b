/*
 * A single-method listener that receives one request's final result as JSON.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/**
 * Receives the result of one AuthnHelper request, built by AuthResultBuilder.
 */
public interface TokenListener {
    void onGetTokenComplete(JSONObject jsonObject);
}
