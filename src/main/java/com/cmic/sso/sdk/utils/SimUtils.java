/*
 * Wraps TelephonyManager reads in an instance bound to the application context, and keeps static
 * notes about the last IMSI and ICCID reads. Instance methods read the SIM. The static helpers
 * either use SdkGlobals.appContext or turn codes into operators: parseOperator maps an MCC+MNC
 * code, and getOperator also accepts an ICCID by building such a code from it. Each read
 * overwrites the notes, so they describe only the most recent read on any thread.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.SdkGlobals;
import com.cmic.sso.sdk.sim.SimManager;

/**
 * The data SIM's identity (IMSI, ICCID, IMEI, operator) from TelephonyManager, and operator codes.
 * Reads that the phone-state permission refuses give "" and are recorded for the login log.
 */
public class SimUtils {
    /**
     * Indexed by operator code 1 to 3. Slot 0 only fills the place, and getIccidByOperator never
     * returns it.
     */
    private static final String[] OPERATOR_ICCID = {"", "898600", "898601", "898603"};
    /**
     * volatile makes each write visible to other threads, but there is no lock, so reads running
     * at the same time can overwrite each other's state.
     */
    private static volatile String imsiRequestState = "";
    private static volatile String iccidErrorReason = "";
    private static volatile String iccidErrorDetail = "";
    private final Context context;

    private SimUtils(Context context) {
        // The application context is kept instead of the caller's, so an instance does not hold an
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static SimUtils getInstance(Context context) {
        // Every call builds a fresh instance, and its only state is the context.
        return new SimUtils(context);
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getImsi() {
        try {
            String imsi = telephony().getSubscriberId();
            // A null or empty IMSI records "2", and null is still returned as "".
            imsiRequestState = TextUtils.isEmpty(imsi) ? "2" : "1";
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            // A refused read records "3" and returns "", the same as an empty read, so only the
            // state tells the two apart.
            imsiRequestState = "3";
            return "";
        }
    }

    public String getImei() {
        try {
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The data SIM's operator by its MCC+MNC, 0 without a SIM. */
    public int getDefaultOperator() {
        // getSimOperator gives the SIM's MCC+MNC. For example "46003" maps to 3, and an empty code
        // maps to 0.
        return parseOperator(telephony().getSimOperator());
    }

    public int getSimState() {
        return telephony().getSimState();
    }

    public String getIccidErrorReason() {
        return iccidErrorReason;
    }

    public String getIccidErrorDetail() {
        return iccidErrorDetail;
    }

    public static String getIccid() {
        try {
            String iccid = getInstance(SdkGlobals.appContext).telephony().getSimSerialNumber();
            // Both fields are reset on every read that is not refused, so an earlier permission
            // error does not carry over.
            iccidErrorReason = TextUtils.isEmpty(iccid) ? "empty" : "";
            iccidErrorDetail = "";
            return iccid == null ? "" : iccid;
        } catch (SecurityException e) {
            iccidErrorReason = "permission";
            // String.valueOf turns a null message into the text "null" instead of failing.
            iccidErrorDetail = String.valueOf(e.getMessage());
            return "";
        }
    }

    /** The ICCID issuer prefix of an operator, standing in for an ICCID that could not be read. */
    public static String getIccidByOperator(int operator) {
        // Codes outside 1 to 3, including 0 for unknown, give "".
        return operator > 0 && operator < OPERATOR_ICCID.length ? OPERATOR_ICCID[operator] : "";
    }

    /** How the last IMSI read went: "1" read, "2" empty, "3" refused. */
    public static String getImsiRequestState() {
        return imsiRequestState;
    }

    /** The SIM key of a request: the ICCID when it keys by ICCID, else the IMSI. */
    public static String getImsi(boolean useIccid) {
        // Reading the ICCID updates the ICCID error fields, while reading the IMSI updates
        // imsiRequestState.
        return useIccid ? getIccid() : getInstance(SdkGlobals.appContext).getImsi();
    }

    public static int getDataSimId(Context context) {
        return SimManager.getInstance().getSimInfo().getDefaultDataSimId();
    }

    /** Operator of an MCC+MNC code such as "46000": 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown. */
    public static int parseOperator(String code) {
        // Codes shorter than five characters or outside MCC 460 are rejected before substring,
        // which would throw on a short code.
        if (code == null || code.length() < 5 || !code.startsWith("460")) {
            return 0;
        }
        // Only the two digits after the MCC are compared, so a six-character "460001" is read as
        // "00", which gives 1.
        switch (code.substring(3, 5)) {
            case "00":
            case "02":
            case "04":
            case "07":
            case "08":
                return 1;
            case "01":
            case "06":
            case "09":
                return 2;
            case "03":
            case "05":
            case "11":
                return 3;
            default:
                return 0;
        }
    }

    /** Operator of an IMSI ("460…") or ICCID ("8986…"); the data SIM's operator when the id names none. */
    public static int getOperator(Context context, String id) {
        // For an ICCID, its fifth and sixth characters become the MNC: "898611…" gives "46011" and
        // so 3. Any other id is parsed as an IMSI, whose first five characters are the MCC+MNC.
        int operator = id != null && id.startsWith("8986") && id.length() >= 6
                ? parseOperator("460" + id.substring(4, 6)) : parseOperator(id);
        // When no operator is found, for example for an empty or null id, the data SIM's operator
        // is used instead.
        return operator != 0 ? operator : getInstance(context).getDefaultOperator();
    }
}
