/*
 * Bottom-anchored share sheet. The constructor parses the payload, wires three share rows to types
 * 0, 1 and 2 and a cancel row, then stretches the window across the bottom of the screen. Tapping
 * a share row first tells the optional listener the type, then runs share with that type, then
 * dismisses the dialog. share reads every field with optString, so missing fields become empty
 * text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.eltedex.andconnection.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share sheet over a JSON payload {shareType, shareLink, title, content, mobile, imgLink}:
 * 0 sends the link as a web page to the WeChat moments, 1 to a WeChat chat (WeChat SDK; the
 * outcome comes back through WXEntryActivity), 2 opens an SMS to mobile with the text and link.
 */
public class ShareDialog extends Dialog {
    /** The WeChat app id, the same as WXEntryActivity's. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Never null after construction, because unparsable JSON is replaced by an empty object.
     */
    public JSONObject share;
    public ShareTypeListener shareTypeListener;

    public interface ShareTypeListener {
        void onShareTypeClick(int type);
    }

    public ShareDialog(Context context, String json) {
        super(context, R.style.my_dialog);
        try {
            share = JsonParser.parse(json);
        } catch (JSONException e) {
            share = new JSONObject();
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        // The order of this array sets the type numbers (moments 0, chat 1, SMS 2), which must
        // match the branches in share.
        int[] ids = {R.id.tv_share_moments, R.id.tv_share_wechat, R.id.tv_share_sms};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own row's type.
            final int type = i;
            view.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareTypeListener != null) {
                        shareTypeListener.onShareTypeClick(type);
                    }
                    // share runs before dismiss, so the dialog closes after the SMS screen or
                    // WeChat request has been launched.
                    share(type);
                    dismiss();
                }
            });
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // The window attributes are changed after setContentView so the sheet sits at the bottom
        // at full width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public void share(int type) {
        String link = share.optString("shareLink");
        String content = share.optString("content");
        // SMS returns early. Every type other than 2 goes down the WeChat path, where 0 picks
        // moments and any other value picks a chat.
        if (type == 2) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + share.optString("mobile")));
            // The body is the content, a space, then the link. With an empty payload it is a
            // single space.
            intent.putExtra("sms_body", content + " " + link);
            getContext().startActivity(intent);
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(link));
        message.title = share.optString("title");
        message.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is time-stamped, for example webpage plus the current millisecond count,
        // so each request carries a distinct id that WeChat's response echoes back.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The API object is created and registered on every share. The third argument turns on
        // WeChat's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        // The toast appears only when sendReq reports that the request could not be handed to
        // WeChat.
        if (!api.sendReq(req)) {
            Toast.makeText(getContext(), "分享失败，请确认已安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public void setOnClickShareTypeListener(ShareTypeListener listener) {
        this.shareTypeListener = listener;
    }
}
