/*
 * Connects the home screen's view to MainActivityBiz. Each public method starts one biz request
 * and turns its listener callbacks into view calls or log lines. The push init methods register
 * through PushRegistrar. Only initHuaWeiPush and initOppoPush route a token into setPushToken,
 * which uploads it through the same biz.
 */
package com.eltedex.andconnection.mvp.presenter;

import android.app.Activity;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.mvp.bean.MainTabs;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;
import com.eltedex.andconnection.mvp.biz.GetMainTabListener;
import com.eltedex.andconnection.mvp.biz.IMainActivityBiz;
import com.eltedex.andconnection.mvp.biz.MainActivityBiz;
import com.eltedex.andconnection.mvp.biz.gbusiness.SetPushTokenListener;
import com.eltedex.andconnection.mvp.biz.user.GetADListener;
import com.eltedex.andconnection.mvp.biz.user.GetFloatViewDataListener;
import com.eltedex.andconnection.mvp.view.IMainActivityView;

import java.util.List;

import unnamed.DebugLog;
import unnamed.HuaweiPushListener;
import unnamed.OppoPushListener;
import unnamed.PushRegistrar;
import unnamed.VivoPushListener;

/**
 * 首页：底部导航、开屏广告、悬浮窗、推送注册
 */

public class MainActivityPresenter {

    /**
     * Both fields are public and not final, so the view or biz can be replaced after construction.
     */
    public IMainActivityView view;
    public IMainActivityBiz biz;

    public MainActivityPresenter(IMainActivityView view) {
        this.view = view;
        biz = new MainActivityBiz();
    }

    // 底部导航
    public void getMainTab() {
        biz.getMainTab(new GetMainTabListener() {
            @Override
            public void getTabSuccess(MainTabs data) {
                // A null tab set is dropped without any message, leaving the current tabs in
                // place, while a failure shows its message.
                if (data != null) {
                    view.setMainTab(data);
                }
            }

            @Override
            public void getTabFail(String msg) {
                view.showErrorMsg(msg);
            }
        });
    }

    // 开屏广告，供下次启动展示
    public void getAdImg() {
        biz.getAdvertisementImg(new GetADListener() {
            @Override
            public void getADSuccess(List<Advertisement> ads) {
                // The ad list is passed on unchecked, even when null or empty, so what to show is
                // decided by the view.
                view.getAdSuccess(ads);
            }

            @Override
            public void getADFail(String msg) {
                view.getAdFail(msg);
            }
        });
    }

    // 悬浮窗
    public void getFloatViewData() {
        biz.getFloatingParams(new GetFloatViewDataListener() {
            @Override
            public void getFloatSuccess(String json) {
                // The float data arrives as raw JSON text, and parsing it is left to the view.
                view.getFloatDataSuccess(json);
            }

            @Override
            public void getFloatFail(String err) {
                view.showErrorMsg(err);
            }
        });
    }

    // 上传推送token
    public void setPushToken(String token) {
        biz.setPushToken(token, new SetPushTokenListener() {
            @Override
            public void setPushTokenSuccess() {
                // The outcome is only logged: a failed upload is neither retried nor shown to the
                // user.
                DebugLog.logMessage("Abc", "push token saved");
            }

            @Override
            public void setPushTokenFail() {
                DebugLog.logMessage("Abc", "push token not saved");
            }
        });
    }

    /**
     * Huawei and OPPO hand their token only to these listeners, so they upload it here. Xiaomi,
     * Meizu and vivo post theirs on the event bus (codes 1 and 10086), which MainActivity uploads.
     */
    public void initHuaWeiPush(Activity activity) {
        // Only success is handled here, so a failed registration uploads nothing. The app id is
        // read from the activity's string resources.
        PushRegistrar.registerHuawei(activity, activity.getString(R.string.push_huawei_app_id), new HuaweiPushListener() {
            @Override
            public void initHuaWeiPushSuccess(String token) {
                setPushToken(token);
            }
        });
    }

    public void initOppoPush(Activity activity) {
        PushRegistrar.registerOppo(activity, activity.getString(R.string.push_oppo_app_key),
                activity.getString(R.string.push_oppo_app_secret), new OppoPushListener() {
                    @Override
                    public void initOppoPushSuccess(String registerId) {
                        // The registerId is uploaded as the push token, the same way
                        // initHuaWeiPush uploads its token.
                        setPushToken(registerId);
                    }
                });
    }

    public void initVivoPush(Activity activity) {
        // The regId is only logged here, and a failure is logged without any retry.
        PushRegistrar.registerVivo(activity, new VivoPushListener() {
            @Override
            public void initVivoPushSuccess(String regId) {
                DebugLog.logMessage("Abc", "init vivo push success  regId=" + regId);
            }

            @Override
            public void initVivoPushFail() {
                DebugLog.logMessage("Abc", "init vivo push fail");
            }
        });
    }

    public void initMeiZuPush(Activity activity) {
        // No listener is given, so nothing in this class hears the result. The same is true of
        // initXiaoMiPush below.
        PushRegistrar.registerMeizu(activity, activity.getString(R.string.push_meizu_app_id),
                activity.getString(R.string.push_meizu_app_key));
    }

    public void initXiaoMiPush(Activity activity) {
        PushRegistrar.registerDefaultPush(activity, activity.getString(R.string.push_xiaomi_app_key),
                activity.getString(R.string.push_xiaomi_app_id));
    }
}
