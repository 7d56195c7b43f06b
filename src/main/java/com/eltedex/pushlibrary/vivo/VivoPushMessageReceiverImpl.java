/*
 * Handles Vivo push callbacks. A tapped notification opens the link from getAdClickCheckUrl as a
 * VIEW Intent, and a new registration id is posted as an EventMessage with code 10086, as the
 * Meizu receiver does.
 */
package com.eltedex.pushlibrary.vivo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.eltedex.pushlibrary.event.EventMessage;

import unnamed.EventDispatcher;

/**
 * @描述 Vivo 推送
 */
public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // A null or empty link means the tap is ignored.
        if (TextUtils.isEmpty(upsNotificationMessage.getAdClickCheckUrl())) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upsNotificationMessage.getAdClickCheckUrl()));
        intent.putExtra("schemeStr", upsNotificationMessage.getAdClickCheckUrl());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The context is not an Activity, so the Intent carries the new-task flag.
        context.startActivity(intent);

    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        EventMessage eventMessage = new EventMessage(10086, regId);
        EventDispatcher.getInstance().post(eventMessage);
    }
}
