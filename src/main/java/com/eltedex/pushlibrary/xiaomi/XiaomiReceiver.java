/*
 * Handles Xiaomi push callbacks, acting only on notification taps and registration results; the
 * other overrides just call the base class. A tap reads "unifyUrl" from the message extras and
 * opens it with a VIEW Intent. A register result posts EventMessage(1, regId) on result code 0 and
 * EventMessage(0) otherwise, so listeners on EventDispatcher can tell success from failure.
 */
package com.eltedex.pushlibrary.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.eltedex.pushlibrary.event.EventMessage;

import java.util.List;

import unnamed.EventDispatcher;
import unnamed.XiaomiCommandMessage;
import unnamed.XiaomiPushMessage;

/**
 * @描述 小米注册
 */
public class XiaomiReceiver extends PushMessageReceiver {
    @Override
    public void onCommandResult(Context context, XiaomiCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, XiaomiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, XiaomiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        String url = miPushMessage.getExtra().get("unifyUrl");
        // A tap with no link does nothing.
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("schemeStr", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, XiaomiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
    }

    @Override
    public void onReceiveRegisterResult(Context context, XiaomiCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The first command argument is taken as the registration id; when there are no arguments
        // it stays null, so even a success event can carry null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Results for any command other than "register" are ignored.
        if ("register".equals(command)) {
            // Result code 0 counts as success; every other code posts the failure event.
            if (miPushCommandMessage.getResultCode() == 0) {
                EventMessage eventMessage = new EventMessage(1, cmdArg1);
                EventDispatcher.getInstance().post(eventMessage);
            } else {
                EventMessage eventMessage = new EventMessage(0);
                EventDispatcher.getInstance().post(eventMessage);
            }
        }
    }
}
