/*
 * Classifies the active network using ConnectivityManager and the mobile-data switch, and reports
 * the results as int codes and "0"/"1" strings. activeNetwork feeds getNetworkType,
 * isWifiConnected and getMobileConnectionState. isMobileDataEnabled decides the Wi-Fi cases and
 * getMobileDataState. The methods that take no Context use SdkGlobals.appContext, which must be
 * set before they run.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.SdkGlobals;

/**
 * The network state that sign-in depends on: the gateway needs mobile data, Wi-Fi alone is not
 * enough.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** 0 no network, 1 mobile data, 2 Wi-Fi with mobile data off, 3 Wi-Fi with mobile data on. */
    public static int getNetworkType(Context context) {
        NetworkInfo network = activeNetwork(context);
        if (network == null || !network.isConnected()) {
            return 0;
        }
        // Any connected type other than Wi-Fi, such as Ethernet as well as mobile, returns 1.
        if (network.getType() != ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // On Wi-Fi, the data switch chooses between 2 (off) and 3 (on).
        return isMobileDataEnabled(context) ? 3 : 2;
    }

    public static boolean isMobileDataEnabled(Context context) {
        try {
            // From API 26 the TelephonyManager call is used. Older versions read the mobile_data
            // global setting, where 1 means on and a missing value counts as off.
            if (Build.VERSION.SDK_INT >= 26) {
                return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
            }
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
        } catch (SecurityException e) {
            // When the system refuses the read, mobile data is reported as off.
            return false;
        }
    }

    public static boolean isWifiConnected() {
        NetworkInfo network = activeNetwork(SdkGlobals.appContext);
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "1" when the active network is a connected mobile one, else "0". */
    public static String getMobileConnectionState() {
        NetworkInfo network = activeNetwork(SdkGlobals.appContext);
        // Unlike getNetworkType, only TYPE_MOBILE counts here, so Ethernet gives "0".
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_MOBILE ? "1" : "0";
    }

    /** "1" when mobile data is switched on, else "0". */
    public static String getMobileDataState() {
        return isMobileDataEnabled(SdkGlobals.appContext) ? "1" : "0";
    }

    /** The data SIM's operator: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown. */
    public static int getOperator(Context context) {
        return SimUtils.getInstance(context).getDefaultOperator();
    }

    /** Whether the system names the data SIM (Android 7 and later). */
    public static boolean canDetectDataSim() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
