/*
 * Wraps one JSONObject that each setter fills under a fixed key. Calling a setter again overwrites
 * the earlier value, and every setter goes through put so all share the same null and error
 * handling.
 */
package com.cmic.sso.sdk.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One login log: what a request did, how it ended and the device it ran on, as the JSON that
 * LogReporter sends. A null value leaves its field out.
 */
public class LoginLog {
    /**
     * The only state. Every setter writes into it, and toJson returns this same instance, not a
     * copy.
     */
    private final JSONObject log = new JSONObject();

    public void setAppId(String value) {
        // Stored under the lower-case key "appid", unlike the camel-case method name.
        put("appid", value);
    }

    public void setTraceId(String value) {
        // Stored under the lower-case key "traceid".
        put("traceid", value);
    }

    public void setSdkVersion(String value) {
        put("sdkVersion", value);
    }

    public void setClientType(String value) {
        put("clientType", value);
    }

    public void setTimeOut(String value) {
        put("timeOut", value);
    }

    public void setStartTime(String value) {
        put("starttime", value);
    }

    public void setEndTime(String value) {
        put("endtime", value);
    }

    public void setElapsedTime(String value) {
        put("elapsedtime", value);
    }

    public void setRequestType(String value) {
        put("requestType", value);
    }

    public void setResultCode(String value) {
        put("resultCode", value);
    }

    public void setInterfaceType(String value) {
        put("interfaceType", value);
    }

    public void setInterfaceCode(String value) {
        put("interfaceCode", value);
    }

    public void setInterfaceElasped(String value) {
        put("interfaceElasped", value);
    }

    public void setAuthChannel(String value) {
        put("authChannel", value);
    }

    public void setOperatorType(String value) {
        put("operatorType", value);
    }

    public void setNetworkType(String value) {
        put("networkType", value);
    }

    public void setSimCount(String value) {
        put("simCount", value);
    }

    public void setImsiState(String value) {
        put("imsiState", value);
    }

    public void setIccid(String value) {
        put("iccid", value);
    }

    public void setImei(String value) {
        put("imei", value);
    }

    public void setImsi(String value) {
        put("imsi", value);
    }

    public void setPassId(String value) {
        // Stored under the lower-case key "passid".
        put("passid", value);
    }

    public void setKsExist(String value) {
        put("ksExist", value);
    }

    public void setSimInfo(String value) {
        put("simInfo", value);
    }

    public void setSimExtraInfo(String value) {
        put("simExtraInfo", value);
    }

    public void setDeviceType(String value) {
        put("deviceType", value);
    }

    public void setNetworkClass(String value) {
        put("networkClass", value);
    }

    public void setWifiInfo(String value) {
        put("wifiInfo", value);
    }

    public void setMobileConnectionState(String value) {
        put("mobileConnectionState", value);
    }

    public void setMobileDataState(String value) {
        put("mobileDataState", value);
    }

    public void setCpuInfo0(String value) {
        put("cpuInfo0", value);
    }

    public void setCpuInfo1(String value) {
        put("cpuInfo1", value);
    }

    public void setCurrentImei(String value) {
        put("currentImei", value);
    }

    public void setConnectionState(String value) {
        put("connectionState", value);
    }

    public void setCuccSupport(String value) {
        put("cuccSupport", value);
    }

    public void setImsiRequestState(String value) {
        put("imsiRequestState", value);
    }

    public void setPhonePermissionState(String value) {
        put("phonePermissionState", value);
    }

    public void setIccidErrorReason(String value) {
        put("iccidErrorReason", value);
    }

    public void setIccidErrorDetail(String value) {
        put("iccidErrorDetail", value);
    }

    public void setOperationLog(String value) {
        put("operationLog", value);
    }

    public void setCachedOperationLog(String value) {
        put("cachedOperationLog", value);
    }

    public void setReadPhoneStatePermission(String value) {
        put("readPhoneStatePermission", value);
    }

    public void setAid(String value) {
        put("aid", value);
    }

    public void setSimState(String value) {
        put("simState", value);
    }

    public void setThrowables(JSONArray value) {
        // The array goes under "exceptionStackTrace", the one key not named after its setter.
        put("exceptionStackTrace", value);
    }

    public JSONObject toJson() {
        // Hands out the live object, so setter calls made after this still change what the caller
        // holds.
        return log;
    }

    /**
     * Android's JSONObject.put removes the key when the value is null, so a null also clears a
     * value set earlier. A JSONException is only printed and never reaches the caller.
     */
    private void put(String key, Object value) {
        try {
            log.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
