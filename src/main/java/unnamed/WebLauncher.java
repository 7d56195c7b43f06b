/*
 * Copies the bundle's entries into a WebViewActivity intent and starts it from the given context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eltedex.andconnection.ui.activity.WebViewActivity;

/**
 * Opens a web page in WebViewActivity; the bundle ("url", optional "isClose") becomes the intent's
 * extras. fromServer is true for links that come from the server, a scan or a push, and false for the
 * app's fixed pages; both open the same way.
 */
public class WebLauncher {

    public static void open(Context context, Bundle bundle, boolean fromServer) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        // A non-Activity context, such as the Application or a service, has no task to start into,
        // so it needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
