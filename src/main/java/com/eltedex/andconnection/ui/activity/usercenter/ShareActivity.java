/*
 * Share screen that fills an editable text field and a share dialog from Intent extras, falling
 * back to built-in content, link and title. initEvent registers on the bus, logs a page view,
 * loads the extras and builds a ShareDialog. Tapping tv_share copies the edited text back into
 * shareContent and rebuilds the dialog before showing it. The dialog receives all six share values
 * as one JSON string. It reports the chosen channel through a listener that only sends tracking
 * events. WeiXin events for the SDK's send-message command are turned into toasts.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.ToolBarActivity;
import com.eltedex.andconnection.mvp.bean.weixin.WeiXin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityMonitor;
import unnamed.ClickTracker;
import unnamed.DebugLog;
import unnamed.EventBusUtil;
import unnamed.JsonParser;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;
import unnamed.ShareDialog;
import unnamed.CalneNixUtil;

public class ShareActivity extends ToolBarActivity {


    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.et_share_content)
    public TextView mShareContent;
    /**
     * Replaced on every buildShareDialog call. The instance built in initEvent is discarded at the
     * first tap on tv_share.
     */
    public ShareDialog shareDialog;
    //分享的内容
    public String shareContent = "云南移动政企客户专属业务办理平台，服务永远在线，连接无限可能。";
    //分享的链接
    public String shareLink = "https://app.example/appdwnl/hlj/";
    //分享的标题
    public String shareTitle = "和连接";
    /**
     * shareType, mobile and imgLink have no default and stay null unless an extra supplies them.
     * org.json's put with a null value stores nothing, so those keys are then absent from the
     * dialog payload.
     */
    public String shareType;
    public String mobile;
    public String imgLink;
    /**
     * Each extra replaces its field only when it is non-empty, so an absent or empty extra keeps
     * the default. For example, a "title" extra of "" leaves shareTitle as 和连接. The keys "title"
     * and "content" feed shareTitle and shareContent. initEvent calls this before buildShareDialog
     * so the first dialog sees the extras.
     */
    public final void loadIntentData() {
        if (getIntent() != null) {
            DebugLog.logMessage("Dev","intent is  not null");
            Intent intent = getIntent();
            String extraType = intent.getStringExtra("shareType");
            String extraLink = intent.getStringExtra("shareLink");
            String extraTitle = intent.getStringExtra("title");
            String extraContent = intent.getStringExtra("content");
            String extraMobile = intent.getStringExtra("mobile");
            String extraImgLink = intent.getStringExtra("imgLink");


            if (!TextUtils.isEmpty(extraContent)) {
                shareContent = extraContent;
            }
            if (!TextUtils.isEmpty(extraType)) {
                shareType = extraType;
            }
            if (!TextUtils.isEmpty(extraLink)) {
                shareLink = extraLink;
            }

            if (!TextUtils.isEmpty(extraImgLink)) {
                imgLink = extraImgLink;
            }
            if (!TextUtils.isEmpty(extraTitle)) {
                shareTitle = extraTitle;
            }
            if (!TextUtils.isEmpty(extraMobile)) {
                mobile = extraMobile;
            }
        } else {
            DebugLog.logMessage("Dev", "intent is  null");
        }
        // Runs on both branches, so the text field always starts with shareContent, whether that
        // is the default or the supplied value.
        mShareContent.setText(shareContent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share ;
    }

    /**
     * Rebuilds the dialog so that it carries the content as edited in et_share_content.
     */
    @OnClick({R.id.tv_share})
    public void share() {
        shareContent = mShareContent.getText().toString();
        buildShareDialog();
        shareDialog.show();
    }


    /**
     * The payload is captured when the dialog is built; share() builds it again before showing.
     */
    public void buildShareDialog() {
        // A JSONException here is only printed. The dialog is still built from whatever keys were
        // put before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareType",shareType);
            jsonObject.put("shareLink",shareLink);
            jsonObject.put("title",shareTitle);
            jsonObject.put("content",shareContent);
            jsonObject.put("mobile",mobile);
            jsonObject.put("imgLink",imgLink);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        shareDialog = new ShareDialog(this, JsonParser.toJsonString(jsonObject));
        // Types 0, 1 and 2 each send one tracking event, labelled 朋友圈, 微信 or 短信. Any other type
        // sends nothing. This listener only tracks the choice and does not perform the share.
        shareDialog.setOnClickShareTypeListener(new ShareDialog.ShareTypeListener() {
            @Override
            public void onShareTypeClick(int type) {
                if (type == 0) {
                    Map<String, String> params = CalneNixUtil.getParams(context);
                    params.put("WT.es", "分享");
                    params.put("WT.ti", "朋友圈");
                    CalneNixUtil.send(params);
                }
                if (type == 1) {
                    Map<String, String> params = CalneNixUtil.getParams(context);
                    params.put("WT.es", "分享");
                    params.put("WT.ti", "微信");
                    CalneNixUtil.send(params);
                }
                if (type == 2) {
                    Map<String, String> params = CalneNixUtil.getParams(context);
                    params.put("WT.es", "分享");
                    params.put("WT.ti", "短信");
                    CalneNixUtil.send(params);
                }
            }
        });
    }
    /**
     * Only responses whose type is the SDK's send-message command are handled. Denied, cancelled
     * and OK each show a toast, and any other error code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMethod(WeiXin event) {
        if (event.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (event.getErrCode()) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showToast("微信分享被拒绝");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast("微信分享取消");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    showToast("微信分享成功");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Order used here: bus registration, page-view event, then loadIntentData before
     * buildShareDialog, so the first dialog holds the extras.
     */
    @Override
    public void initEvent() {
        EventBusUtil.register(this);
        Map<String,String> params = CalneNixUtil.getParams(context);
        params.put("WT.es","分享");
        params.put("WT.ti","页面显示");
        CalneNixUtil.send(params);

        loadIntentData();
        buildShareDialog();
    }

    @Override
    public void onCreateCustomToolBar(ImageView back, TextView title, ImageView share) {
        title.setText("分享");
    }

    /**
     * Pairs with the register call in initEvent, so the bus drops its reference to this activity
     * once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        PageTracker.onCreateStart(ShareActivity.class.getName());
        super.onCreate(bundle);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, ShareActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(ShareActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(ShareActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(ShareActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(ShareActivity.class.getName());
        super.onStop();
    }
}
