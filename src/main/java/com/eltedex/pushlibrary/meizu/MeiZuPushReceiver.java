/*
 * Handles Meizu push callbacks: a tapped notification opens the link it carries, and a
 * registration result broadcasts the push id. onNotificationClicked takes the link from the
 * "unifyUrl" key of the custom-content JSON, falls back to the raw custom content when parsing
 * fails, and launches a VIEW Intent for it. onRegisterStatus wraps the push id in an EventMessage
 * with code 10086, the same code the Vivo receiver uses for its registration id. The remaining
 * callbacks are left empty.
 */
package com.eltedex.pushlibrary.meizu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.eltedex.pushlibrary.event.EventMessage;

import unnamed.EventDispatcher;
import unnamed.JsonParser;

public class MeiZuPushReceiver extends MzPushMessageReceiver {

    // 通知栏消息到达事件
    @Override
    public void onNotificationArrived(Context context, MzPushMessage message) {
        super.onNotificationArrived(context, message);
    }

    // 通知栏消息点击事件
    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {
        super.onNotificationClicked(context, message);
        String url = null;
        try {
            // If parsing throws, the catch below treats the whole custom-content string as the
            // URL.
            url = JsonParser.parse(message.getSelfDefineContentString()).optString("unifyUrl");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                url = message.getSelfDefineContentString();
            } catch (Exception exception) {
                exception.printStackTrace();
                // Only a second failure, while reading the content string itself, ends the click
                // without any navigation.
                return;
            }
        }

        // Any failure while building or starting the Intent, such as a null or unresolvable link,
        // is caught and only logged, so a bad link never escapes the receiver.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The same raw string also travels as the "schemeStr" extra next to the Intent data.
            intent.putExtra("schemeStr", url);
            // The context here is not an Activity, so the new-task flag is needed to start one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        EventMessage eventMessage = new EventMessage(10086, registerStatus.getPushId());
        EventDispatcher.getInstance().post(eventMessage);
    }

    // 通知栏消息开关状态回调
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    // 反注册回调
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    // 标签订阅回调
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    // 别名订阅回调
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }
}
