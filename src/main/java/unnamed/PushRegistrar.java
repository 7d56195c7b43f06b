/*
 * Static entry points that each register the app with one device vendor's push SDK and, where a
 * listener is given, report the resulting token or registration id to it. The methods share no
 * state. Success is reported only on a non-empty token (registerHuawei), result code 0
 * (registerOppo) or state 0 (registerVivo). registerMeizu and registerDefaultPush return no result
 * here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.eltedex.pushlibrary.oppo.OppoAppPushMessageService;
import com.eltedex.pushlibrary.oppo.OppoPushService;

public class PushRegistrar {
    /**
     * 华为推送服务注册
     *
     * @param context
     * @param appId
     */
    public static void registerHuawei(final Context context, final String appId, HuaweiPushListener listener) {
        try {
            // Fetches the token synchronously with the given appId and scope HCM; failures are
            // only logged, and the listener gets no failure call.
            final String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            if (!TextUtils.isEmpty(token) && listener != null) {
                listener.initHuaWeiPushSuccess(token);
            }
        } catch (Exception e) {
            Log.e("PushRegistrar", "error =  " + e.getMessage(), e);
        }
    }

    /**
     * 魅族推送服务注册
     *
     * @param context
     * @param appId
     * @param appKey
     */
    public static void registerMeizu(final Context context, final String appId, final String appKey) {
        PushManager.register(context, appId, appKey);
    }

    /**
     * 欧珀推送服务注册
     *
     * @param context
     * @param appKey
     * @param appSecret
     */
    public static void registerOppo(final Context context, final String appKey, final String appSecret, final OppoPushListener listener) {
        OppoPushManager.init(context, true);
        // On a device without push support nothing else runs, and the listener is never called.
        if (OppoPushManager.isSupportPush()) {
            OppoPushManager.register(context, appKey, appSecret, new OppoPushCallback() {
                @Override
                public void onSetPushTime(int code, String pushTime) {
                    String msg = "onSetPushTime=" + code + ",s=" + pushTime;
                }

                @Override
                public void onGetNotificationStatus(int code, int status) {
                    String msg = "onGetNotificationStatus=" + code + ",i1=" + status;
                }

                @Override
                public void onGetPushStatus(int code, int status) {
                    String msg = "onGetPushStatus=" + code + ",i1=" + status;
                }

                @Override
                public void onUnRegister(int code) {
                    String msg = "onUnRegister=" + code;
                }

                @Override
                public void onRegister(int code, String registerId) {
                    // Any nonzero code is ignored, so the listener hears only about success.
                    if (code == 0) {
                        if (listener != null)
                            listener.initOppoPushSuccess(registerId);
                    }
                }
            });

            // Right after the register request, this asks for notification permission, enables
            // notifications and starts the two push services, without waiting for onRegister.
            OppoPushManager.requestNotificationPermission();
            OppoPushManager.enableNotification();
            context.startService(new Intent(context, OppoPushService.class));
            context.startService(new Intent(context, OppoAppPushMessageService.class));
        }
    }

    /**
     * VIVO 推送服务注册
     *
     * @param context
     */
    public static void registerVivo(final Context context, final VivoPushListener listener) {
        // initialize runs before turnOnPush; the registration id is read from the client inside
        // the callback, and only when state is 0.
        PushClient.getInstance(context).initialize();

        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    if (listener != null)
                        listener.initVivoPushSuccess(PushClient.getInstance(context).getRegId());
                } else {
                    // Any other state is reported as failure, without the state value.
                    if (listener != null)
                        listener.initVivoPushFail();
                }
            }
        });
    }

    /**
     * 默认推送方式
     * @param context
     * @param appKey
     * @param appId
     */
    public static void registerDefaultPush(final Context context, final String appKey, final String appId) {
        DefaultPushClient.register(context, appKey, appId);
    }
}
