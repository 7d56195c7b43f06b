/*
 * Keeps one shared snapshot of the SIM slots that init rebuilds and swaps in whole, so getSimInfo
 * callers see either the old or the new snapshot, never a half-built one. getNetworkClass
 * separately maps the telephony network type to a generation label.
 */
package com.cmic.sso.sdk.sim;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.utils.NetworkUtils;
import com.cmic.sso.sdk.utils.SimUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The phone's SIM slots, read by init for each request: count, operator code, IMSI and ICCID per
 * slot and the data SIM's slot. With the phone-state permission (Android 7 and later) it reads the
 * active subscriptions; otherwise, or when there are none, a ready SIM counts as slot 0.
 */
public class SimManager {
    /**
     * An eagerly built singleton, so every caller shares the same snapshot.
     */
    private static final SimManager INSTANCE = new SimManager();
    /**
     * Volatile, so a snapshot published by init on one thread is seen by others. It starts as an
     * empty SimInfo with count 0 and data slot -1.
     */
    private volatile SimInfo simInfo = new SimInfo();

    public static SimManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean hasPermission) {
        // Filled locally and published only at the end, so an exception partway leaves the
        // previous snapshot in place.
        SimInfo info = new SimInfo();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The subscription calls used below, createForSubscriptionId and
        // getDefaultDataSubscriptionId, need API 24.
        if (hasPermission && Build.VERSION.SDK_INT >= 24) {
            try {
                List<SubscriptionInfo> subscriptions = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                int dataSubscription = SubscriptionManager.getDefaultDataSubscriptionId();
                for (SubscriptionInfo sub : subscriptions == null ? Collections.<SubscriptionInfo>emptyList() : subscriptions) {
                    // Pads MCC to 3 digits and MNC to 2. For example, 310 and 4 give "31004".
                    String code = String.format(Locale.US, "%03d%02d", sub.getMcc(), sub.getMnc());
                    String imsi = telephony.createForSubscriptionId(sub.getSubscriptionId()).getSubscriberId();
                    // add drops slot indexes other than 0 and 1. The subscription whose id matches
                    // the default data subscription marks its slot as the data SIM.
                    info.add(sub.getSimSlotIndex(), code, imsi, sub.getIccId(), sub.getSubscriptionId() == dataSubscription);
                }
            } catch (SecurityException e) {
                // A denied read throws away any slots already added, so the single-SIM fallback
                // below can take over.
                info = new SimInfo();
            }
        }
        // Runs when no subscription was recorded: no permission, Android before 7, none active, or
        // a SecurityException. A ready SIM is then recorded as slot 0 and taken as the data SIM.
        if (info.simCount == 0 && telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
            info.add(0, telephony.getSimOperator(), SimUtils.getInstance(context).getImsi(), SimUtils.getIccid(), true);
        }
        simInfo = info;
    }

    /** "wifi" on Wi-Fi, else the mobile generation ("2G" to "5G") or "unknown". */
    public String getNetworkClass(Context context) {
        // Wi-Fi wins even when a mobile network is also up.
        if (NetworkUtils.isWifiConnected()) {
            return "wifi";
        }
        int type;
        try {
            // getNetworkType may throw SecurityException when the phone-state permission is
            // missing, and that reads as "unknown".
            type = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        } catch (SecurityException e) {
            return "unknown";
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is counted with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            // Covers NETWORK_TYPE_UNKNOWN and any type not listed above.
            default:
                return "unknown";
        }
    }

    public SimInfo getSimInfo() {
        return simInfo;
    }

    /** The slots as init found them; slot 1 and 2 are indexes 0 and 1. */
    public static class SimInfo {
        /**
         * Unused slots hold "" rather than null, so the getters never return null.
         */
        private final String[] operatorCodes = {"", ""};
        private final String[] imsis = {"", ""};
        private final String[] iccids = {"", ""};
        /**
         * Counts accepted add calls. init checks it against 0 to decide whether the fallback runs.
         */
        private int simCount;
        private int defaultDataSimId = -1;

        void add(int slot, String operatorCode, String imsi, String iccid, boolean dataSim) {
            // Only indexes 0 and 1 fit the arrays. Any other index is ignored and not counted.
            if (slot < 0 || slot > 1) {
                return;
            }
            // Nulls become "" to keep the no-null rule of the getters.
            operatorCodes[slot] = operatorCode == null ? "" : operatorCode;
            imsis[slot] = imsi == null ? "" : imsi;
            iccids[slot] = iccid == null ? "" : iccid;
            simCount++;
            // When several calls claim the data SIM, the last one wins.
            if (dataSim) {
                defaultDataSimId = slot;
            }
        }

        public int getSimCount() {
            return simCount;
        }

        /** Slot of the data SIM, -1 when none is known. */
        public int getDefaultDataSimId() {
            return defaultDataSimId;
        }

        public String getSim1OperatorCode() {
            return operatorCodes[0];
        }

        public String getSim2OperatorCode() {
            return operatorCodes[1];
        }

        public String getSim1Imsi() {
            return imsis[0];
        }

        public String getSim2Imsi() {
            return imsis[1];
        }

        public String getSim1Iccid() {
            return iccids[0];
        }

        public String getSim2Iccid() {
            return iccids[1];
        }
    }
}
