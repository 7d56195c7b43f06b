/*
 * URLUtil.isNetworkUrl alone decides: true for http and https addresses, false for anything else,
 * including null.
 */
package unnamed;

import android.webkit.URLUtil;

/**
 * Which links a web page opens in a new web screen rather than in place: the web (http and https)
 * links; other schemes are handed to the system before this is asked.
 */
public class UrlUtils {

    public static boolean isInterceptUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
