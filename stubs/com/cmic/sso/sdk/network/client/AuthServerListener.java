package com.cmic.sso.sdk.network.client;

import org.json.JSONObject;

/**
 * Stand-in (with AuthServerClient) for the operator client's answer callback: result code, message
 * and the whole answer.
 */
public interface AuthServerListener {
    void onResult(String resultCode, String resultMessage, JSONObject data);
}
