/*
 * A single-method callback that passes back one step's code, description, request Bundle and JSON
 * data.
 */
package com.cmic.sso.sdk.auth;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * One step's result inside the SDK: code, description, the request's Bundle and the step's data.
 */
public interface AuthCallback {
    void onResult(String resultCode, String resultDesc, Bundle bundle, JSONObject data);
}
