/*
 * Forwards OPPO data messages to PushMessageHandler after the base class sees them. The base class
 * is given the application context, while the handler gets the context exactly as delivered.
 */
package com.eltedex.pushlibrary.oppo;

import android.content.Context;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import unnamed.PushMessage;
import unnamed.PushMessageHandler;

/**
 * @描述 OPPO 移动推送
 */
public class OppoPushService extends CompatibleDataMessageCallbackService {

    @Override
    public void a(Context context, PushMessage message) {
        super.a(context.getApplicationContext(), message);
        PushMessageHandler.handle(context, message.getContent());
    }
}
