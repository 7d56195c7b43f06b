/*
 * Compares the operator that a SIM key maps to with the operator of the current data SIM.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;

/**
 * The gateway proves the number of the SIM that carries mobile data, so a request's SIM key (IMSI
 * or ICCID) must belong to the data network's operator.
 */
public class ImsiChecker {
    private final Context context;

    public ImsiChecker(Context context) {
        this.context = context;
    }

    public boolean checkImsi(String imsi) {
        // An id that names no operator falls back to the data SIM's operator inside
        // SimUtils.getOperator, so it matches here.
        return SimUtils.getOperator(context, imsi) == NetworkUtils.getOperator(context);
    }
}
