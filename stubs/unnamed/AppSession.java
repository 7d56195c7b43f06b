package unnamed;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stand-in for RxEasyHttp's cookie handling (com.zhouyou.http, not served): the cookies that the app's
 * server set, sent back with each request and copied into the web pages when signed in.
 */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();
    private final CookieStore cookieStore = new CookieStore();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    public static class CookieStore implements CookieJar {
        /**
         * Cookies live only in this list, so they are gone when the process ends, while
         * RxEasyHttp's cookie store also saves them to shared preferences.
         */
        private final List<Cookie> cookies = new ArrayList<>();

        public synchronized List<Cookie> getCookies() {
            return new ArrayList<>(cookies);
        }

        public synchronized void removeAll() {
            cookies.clear();
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            for (Cookie cookie : received) {
                cookies.removeIf(old -> old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()));
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            long now = System.currentTimeMillis();
            cookies.removeIf(cookie -> cookie.expiresAt() < now);
            for (Cookie cookie : cookies) {
                if (cookie.matches(url)) matching.add(cookie);
            }
            return matching;
        }
    }
}
