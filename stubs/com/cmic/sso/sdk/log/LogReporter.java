package com.cmic.sso.sdk.log;

import android.content.Context;
import android.os.Bundle;

import com.cmic.sso.sdk.network.client.AuthServerClient;
import com.cmic.sso.sdk.utils.AsyncTasks;
import com.cmic.sso.sdk.utils.AuthLog;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's upload of login logs to the operator's log server, which can't be had: it
 * posts each log on the SDK's worker to the operator stand-in (operator/log), which keeps it.
 */
public class LogReporter {

    public void report(Context context, JSONObject log, Bundle bundle) {
        AsyncTasks.execute(new AsyncTasks.Task(context, bundle) {
            @Override
            public void runTask() {
                try {
                    AuthServerClient.getInstance(context).post("operator/log", log);
                } catch (Exception e) {
                    AuthLog.error("LogReporter", "log not sent: " + e);
                }
            }
        });
    }
}
