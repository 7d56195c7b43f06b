/*
 * Turns a push payload into a URL and posts it to the shared event dispatcher as a code-101 event
 * wrapping a PushMessage. Empty results post nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.eltedex.pushlibrary.event.EventMessage;
import com.eltedex.pushlibrary.event.PushMessage;

/**
 * Turns a push message's content into an open-page event (code 101) on the app's event bus.
 */
public class PushMessageHandler {

    public static void handle(Context context, String content) {
        String url;
        try {
            // The content is JSON carrying "unifyUrl"; content that is not JSON is the URL itself.
            url = JsonParser.parse(content).optString("unifyUrl");
        } catch (Exception e) {
            // Any failure while parsing lands here, not only JSON errors, so a payload that is
            // just a bare URL still opens a page.
            url = content;
        }
        // optString gives an empty string when unifyUrl is missing, so JSON without that key posts
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            EventDispatcher.getInstance().post(new EventMessage(101, new PushMessage(url)));
        }
    }
}
