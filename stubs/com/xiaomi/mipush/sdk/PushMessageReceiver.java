package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import unnamed.XiaomiCommandMessage;
import unnamed.XiaomiPushMessage;

/**
 * Stand-in for the Xiaomi MiPush SDK's receiver base. A broadcast with the extra "command" (with
 * "resultCode" and "arguments") becomes onCommandResult, and for "register" also
 * onReceiveRegisterResult. Any other is a message (extra "extra", a map) that "type" makes
 * "arrived", "clicked" or, otherwise, pass-through.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("command")) {
            XiaomiCommandMessage command = new XiaomiCommandMessage(intent.getStringExtra("command"),
                    intent.getLongExtra("resultCode", -1), intent.getStringArrayListExtra("arguments"));
            onCommandResult(context, command);
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            return;
        }
        XiaomiPushMessage message = new XiaomiPushMessage((Map<String, String>) intent.getSerializableExtra("extra"));
        String type = intent.getStringExtra("type");
        if ("clicked".equals(type)) {
            onNotificationMessageClicked(context, message);
        } else if ("arrived".equals(type)) {
            onNotificationMessageArrived(context, message);
        } else {
            onReceivePassThroughMessage(context, message);
        }
    }

    public void onCommandResult(Context context, XiaomiCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, XiaomiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, XiaomiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, XiaomiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, XiaomiCommandMessage message) {
    }
}
