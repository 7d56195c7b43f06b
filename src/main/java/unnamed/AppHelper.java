/*
 * Static helpers for the user's session: clearSession empties the shared cookie store, logout
 * resets the app-wide login fields, and reportEvent removes one cached request reply.
 */
package unnamed;

import com.eltedex.andconnection.app.MyApplication;

/**
 * The signed-in user's state: the HTTP session, the app-wide login, and cached replies.
 */
public class AppHelper {
    private static final AppHelper INSTANCE = new AppHelper();

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    /** Drops the session cookies, so later requests go out signed out. */
    public static void clearSession() {
        AppSession.getInstance().getCookieStore().removeAll();
    }

    /** Clears the app-wide login flag and the user's info. */
    public void logout() {
        // Only the in-memory fields change here; the cookies stay until clearSession is also
        // called.
        MyApplication.isLogin = false;
        MyApplication.loginInfo = null;
    }

    /** Drops the reply cached under this key, so the next request asks the server again. */
    public static void reportEvent(String cacheKey) {
        RequestFactory.removeCache(cacheKey);
    }
}
