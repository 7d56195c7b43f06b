/*
 * Forwards each OPPO pass-through data message to the shared PushMessageHandler after the base
 * class has handled it. Only the message content string is passed on, together with the caller's
 * context.
 */
package com.eltedex.pushlibrary.oppo;

import android.content.Context;

import com.heytap.msp.push.service.DataMessageCallbackService;

import unnamed.PushMessage;
import unnamed.PushMessageHandler;

/**
 * @描述 Oppo 透传推送
 */
public class OppoAppPushMessageService extends DataMessageCallbackService {

    @Override
    public void a(Context context, PushMessage message) {
        super.a(context, message);
        PushMessageHandler.handle(context, message.getContent());
    }
}
