/*
 * Static helpers that each read one device fact from Android services, Build or SDK state and
 * return it as a string or JSON. The private json helper builds the small objects from alternating
 * key and value arguments.
 */
package com.cmic.sso.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.SdkSwitches;
import com.cmic.sso.sdk.sim.SimManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facts for the login log.
 */
public class DeviceInfoUtils {

    /** The SIM slots as SimManager last read them. */
    public static String getSimInfo(Context context) {
        // Reads the last snapshot without calling SimManager.init, so it stays empty until init
        // has run. The context argument is not used.
        SimManager.SimInfo info = SimManager.getInstance().getSimInfo();
        return json("simCount", info.getSimCount(), "sim1", info.getSim1OperatorCode(),
                "sim2", info.getSim2OperatorCode(), "dataSim", info.getDefaultDataSimId()).toString();
    }

    /** SIM state, registered network operator and roaming. */
    public static String getSimExtraInfo(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // simState is Android's int constant, and roaming is stored as a JSON boolean.
        return json("simState", telephony.getSimState(), "networkOperator", telephony.getNetworkOperator(),
                "roaming", telephony.isNetworkRoaming()).toString();
    }

    public static String getDeviceType(Context context) {
        // Maker and model joined by a space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The index'th ABI the CPU runs, "" past the last. */
    public static String getCpuInfo(int index) {
        // Index 0 is the preferred ABI. index must not be negative.
        return index < Build.SUPPORTED_ABIS.length ? Build.SUPPORTED_ABIS[index] : "";
    }

    /** The active network's type and whether it is connected. */
    public static JSONObject getConnectionState(Context context) {
        // With no active network the type is "none". Otherwise getTypeName gives names such as
        // "WIFI" or "MOBILE".
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network == null ? json("type", "none", "connected", false)
                : json("type", network.getTypeName(), "connected", network.isConnected());
    }

    /** "1" while China Unicom's gateway sign-in is allowed. */
    public static String getCuccSupport(Context context) {
        // Reports only the switch, whatever operator the SIM belongs to.
        return SdkSwitches.cuccWap ? "1" : "0";
    }

    public static String getPhonePermissionState(Context context) {
        return PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE) ? "1" : "0";
    }

    /** Why this device may not give the ICCID: Android 10 keeps it from apps, or the permission is missing. */
    public static String getIccidErrorReason(Context context) {
        // From API 29 on, the permission is not checked. "" means nothing stands in the way.
        if (Build.VERSION.SDK_INT >= 29) {
            return "restricted";
        }
        return "1".equals(getPhonePermissionState(context)) ? "" : "permission";
    }

    public static String getIccidErrorDetail(Context context) {
        // For example, "sdk=28,readPhoneState=1".
        return "sdk=" + Build.VERSION.SDK_INT + ",readPhoneState=" + getPhonePermissionState(context);
    }

    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            // Arguments must come as key and value pairs, with a String at each even position. An
            // odd count would throw at pairs[i + 1].
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
