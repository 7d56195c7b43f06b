/*
 * Holds one static volatile flag per operator and sign-in kind, and turns the data SIM's operator
 * into a string of allowed sign-in type codes.
 */
package com.cmic.sso.sdk;

import com.cmic.sso.sdk.utils.NetworkUtils;

/**
 * Per-operator sign-in switches, set from the app info answer: gateway sign-in (wap), SMS code and
 * upstream SMS. All are on until an answer turns one off.
 */
public class SdkSwitches {
    public static volatile boolean cmccWap = true;
    public static volatile boolean cmccSms = true;
    public static volatile boolean cmccUpSms = true;
    public static volatile boolean cuccWap = true;
    public static volatile boolean cuccSms = true;
    public static volatile boolean cuccUpSms = true;
    public static volatile boolean ctccWap = true;
    public static volatile boolean ctccSms = true;
    public static volatile boolean ctccUpSms = true;

    /**
     * The sign-in types that the data SIM's operator allows: "3" gateway, "2" SMS code; "" for an
     * unknown operator.
     */
    public static String getAuthTypes() {
        // NetworkUtils.getOperator gives 1, 2 or 3, matched here to the cmcc, cucc and ctcc flags.
        // The upstream SMS flags never take part in the answer.
        switch (NetworkUtils.getOperator(SdkGlobals.appContext)) {
            case 1:
                return types(cmccWap, cmccSms);
            case 2:
                return types(cuccWap, cuccSms);
            case 3:
                return types(ctccWap, ctccSms);
            default:
                return "";
        }
    }

    private static String types(boolean wap, boolean sms) {
        // The gateway code always comes first. Both on gives "32", only SMS gives "2", and both
        // off gives "", the same as an unknown operator.
        return (wap ? "3" : "") + (sms ? "2" : "");
    }
}
