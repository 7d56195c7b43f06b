package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.PushMessage;

/**
 * Stand-in for the Heytap (OPPO) push SDK's data-message service. Each start with the extra
 * "content" (what the Heytap push service sends) is handed to {@link #a(Context, PushMessage)}.
 */
public class DataMessageCallbackService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("content")) {
            a(this, new PushMessage(intent.getStringExtra("content")));
        }
        return START_NOT_STICKY;
    }

    /** Called with each data message; nothing to do here beyond the subclass's handling. */
    public void a(Context context, PushMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
