/*
 * Static fields that the whole SDK shares with no accessors, so any thread reads and writes them
 * directly. The volatile ones make each write visible to other threads at once.
 */
package com.cmic.sso.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide SDK state: the application context, the values given to init, the traceId of the
 * last sendSMS, the SIM key flags of the current request and the errors kept for the next login log.
 */
public class SdkGlobals {
    public static Context appContext;
    public static volatile String appId;
    public static volatile String appKey;
    public static volatile boolean isInitialized;
    public static volatile boolean isDebugMode;
    public static volatile String smsTraceId;
    public static volatile boolean useIccid;
    public static volatile boolean iccidFromOperator;
    /**
     * A copy-on-write list, so a worker thread can add a failure while another thread iterates the
     * list for the log, with no locking.
     */
    public static final List<Throwable> throwables = new CopyOnWriteArrayList<>();
}
