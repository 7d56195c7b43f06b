/*
 * Merges a step's JSON data with its result code and description into one flat JSONObject, then
 * adds SIM counts for getSimInfo requests.
 */
package com.cmic.sso.sdk.auth;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON a TokenListener gets: the step's data, then "resultCode" and "resultDesc" (a
 * "resultDesc" that the data already carries is kept), and for getSimInfo the SIM figures from the
 * Bundle.
 */
public class AuthResultBuilder {
    private static final String[] SIM_KEYS = {"simCount", "sim1Operator", "sim2Operator", "defaultDataSimId"};

    public static JSONObject build(String resultCode, String resultDesc, Bundle bundle, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            if (data != null) {
                // Copies every top-level key of data as is. Null data leaves the result holding
                // only the two result fields.
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, data.get(key));
                }
            }
            // resultCode always overwrites one carried in the data, but resultDesc yields to the
            // data's own. For example, data {"resultDesc":"x"} with resultDesc "y" keeps "x".
            result.put("resultCode", resultCode);
            if (!result.has("resultDesc")) {
                result.put("resultDesc", resultDesc);
            }
            // bundle must not be null. Only keys actually present in the Bundle are copied, and
            // each is read as an int.
            if ("getSimInfo".equals(bundle.getString("requestType"))) {
                for (String key : SIM_KEYS) {
                    if (bundle.containsKey(key)) {
                        result.put(key, bundle.getInt(key));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
