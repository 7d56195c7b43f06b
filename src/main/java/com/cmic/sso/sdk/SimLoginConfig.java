/*
 * Three static volatile flags with defaults, read and written directly by other classes; the IMSI
 * checks start on and the ICCID key starts off.
 */
package com.cmic.sso.sdk;

/**
 * How a cached KS is matched to the SIM in use: by the request's ICCID key (useIccid) or by the
 * slots' IMSI (useImsi) or ICCID, and whether a changed IMSI drops the cache (checkImsiChange).
 */
public class SimLoginConfig {
    public static volatile boolean checkImsiChange = true;
    public static volatile boolean useIccid = false;
    public static volatile boolean useImsi = true;
}
