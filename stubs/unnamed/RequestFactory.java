package unnamed;

import com.zhouyou.http.model.ApiResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for RxEasyHttp's EasyHttp (com.zhouyou.http, not served): POST requests to the app's server at
 * the base address that the app sets, the client with its cookie store, the reply envelope's class and the
 * FIRSTCACHE cache.
 */
public class RequestFactory {
    static String baseUrl = "";
    static Class<? extends ApiResult> resultClass = ApiResult.class;
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .cookieJar(AppSession.getInstance().getCookieStore())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /** Cached reply bodies by cache key: the body and when it expires. */
    static final Map<String, Object[]> CACHE = new HashMap<>();

    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static void setResultClass(Class<? extends ApiResult> envelope) {
        resultClass = envelope;
    }

    public static RequestCall create(String path) {
        return new RequestCall(baseUrl + path);
    }

    public static void removeCache(String key) {
        synchronized (CACHE) {
            CACHE.remove(key);
        }
    }
}
