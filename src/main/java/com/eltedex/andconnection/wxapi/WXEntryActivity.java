/*
 * Receives WeChat login and share results and turns them into app events and result reports.
 * onCreate builds the IWXAPI with the app id from ShareDialog, registers it and hands the
 * launching Intent to it. onNewIntent reuses that same wxApi, so onCreate must have run first. The
 * SDK then calls onResp, which posts a WeiXin event carrying the error code and, for logins, the
 * auth code, reports a status by errCode, and finishes the activity. The remaining lifecycle
 * overrides only wrap their super calls with tracking hooks.
 */
package com.eltedex.andconnection.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eltedex.andconnection.mvp.bean.weixin.WeiXin;

import unnamed.ActivityMonitor;
import unnamed.ClickTracker;
import unnamed.EventBusUtil;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;
import unnamed.ShareDialog;
import unnamed.ShareResultReporter;

/**
 * @描述 微信登录与分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and used again by onNewIntent for later Intents delivered to this
     * instance.
     */
    public IWXAPI wxApi;

    public void onCreate(Bundle savedInstanceState) {
        // The start hook runs before super.onCreate and the end hook after handleIntent, so the
        // measured span covers the whole setup.
        PageTracker.onCreateStart(WXEntryActivity.class.getName());
        super.onCreate(savedInstanceState);
        // IWXAPI 是第三方app和微信通信的openapi接口
        wxApi = WXAPIFactory.createWXAPI(this, ShareDialog.WX_APP_ID, true);
        // 将该app注册到微信
        wxApi.registerApp(ShareDialog.WX_APP_ID);
        // Passing this as the handler makes the SDK dispatch the delivered request or response to
        // onReq or onResp.
        wxApi.handleIntent(getIntent(), this);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 2: 分享回调, 1: 授权登录回调
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Share results have no code to pass, so an empty string fills the third field.
            EventBusUtil.post(new WeiXin(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, resp.errCode, ""));
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // This cast is reached only when the type is COMMAND_SENDAUTH; sendAuth.code is the
            // authorization code that goes out with the login event.
            SendAuth.Resp sendAuth = (SendAuth.Resp) resp;
            EventBusUtil.post(new WeiXin(ConstantsAPI.COMMAND_SENDAUTH, resp.errCode, sendAuth.code));
        }
        // Runs for every response type, login included, after the event is posted; any errCode
        // other than the three listed reports as "0".
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                ShareResultReporter.report("202","分享被拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK://用户同意
                ShareResultReporter.report("200","分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                ShareResultReporter.report("201","分享取消");
                break;
            default:
                ShareResultReporter.report("0","分享失败");
                break;
        }
        // Closes the activity once the result is handled, whatever its type or outcome.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, WXEntryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(WXEntryActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(WXEntryActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(WXEntryActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(WXEntryActivity.class.getName());
        super.onStop();
    }
}
