/*
 * Reads the current Wi-Fi connection from WifiManager and packs its SSID, BSSID and signal
 * strength into a JSON string.
 */
package com.cmic.sso.sdk.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cmic.sso.sdk.SdkGlobals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Wi-Fi connection for the login log.
 */
public class WifiHelper {

    /** SSID, BSSID and signal of the Wi-Fi connection, "" without one. */
    public static String getWifiInfo() {
        // SdkGlobals.appContext must be set first. A missing service, missing connection info or a
        // JSON error each give "" instead of throwing.
        WifiManager wifi = (WifiManager) SdkGlobals.appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info == null) {
            return "";
        }
        try {
            return new JSONObject().put("ssid", info.getSSID()).put("bssid", info.getBSSID())
                    .put("rssi", info.getRssi()).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
