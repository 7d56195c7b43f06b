package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Stand-in for the Meizu Flyme push SDK's receiver base. It turns the broadcasts it is declared for
 * into the callbacks: REGISTER.FEEDBACK into onRegisterStatus, MESSAGE (extra "type" "arrived" or
 * "clicked", extra "selfDefineContent") into onNotificationArrived/onNotificationClicked.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    public static final String MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (REGISTER_FEEDBACK.equals(intent.getAction())) {
            onRegisterStatus(context, new RegisterStatus(intent.getStringExtra("code"), intent.getStringExtra("message"),
                    intent.getStringExtra("pushId"), intent.getIntExtra("expireTime", 0)));
        } else if (MESSAGE.equals(intent.getAction())) {
            MzPushMessage message = new MzPushMessage(intent.getStringExtra("selfDefineContent"));
            if ("clicked".equals(intent.getStringExtra("type"))) {
                onNotificationClicked(context, message);
            } else {
                onNotificationArrived(context, message);
            }
        }
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    /**
     * This stub's onReceive never calls this or the three callbacks below, while Flyme's SDK calls
     * each with the answer to a switch, unregister, tag or alias request.
     */
    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);
}
