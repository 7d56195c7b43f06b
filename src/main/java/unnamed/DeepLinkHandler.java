package unnamed;

import android.net.Uri;

import com.eltedex.andconnection.app.MyApplication;

/**
 * A link that opened the app: the page it names (its "url" parameter, else the link itself) is left in
 * MyApplication.jumpUrl, which the main screen opens once.
 */
public class DeepLinkHandler {

    public static void handle(String link) {
        Uri uri = Uri.parse(link);
        // Uri.getQueryParameter throws on opaque URIs such as mailto:, so only hierarchical links
        // are asked. A missing parameter makes the whole link the target.
        String url = uri.isHierarchical() ? uri.getQueryParameter("url") : null;
        MyApplication.jumpUrl = url != null ? url : link;
    }
}
