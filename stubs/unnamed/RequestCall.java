/*
 * execute either answers from RequestFactory.CACHE or enqueues an OkHttp POST; both paths end in
 * deliver or fail, which post the callback to the main thread, so it never runs on the network
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpHeaders;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for RxEasyHttp's PostRequest (com.zhouyou.http, not served): one POST of a JSON body with
 * headers. A String callback gets the raw body; any other gets the envelope's data as its type when the
 * envelope is OK, else ApiException(code, msg); a transport failure is ApiException(HTTP status or -1).
 * With FIRSTCACHE an unexpired cached body answers without asking the server.
 */
public class RequestCall {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private String body = "{}";
    private HttpHeaders headers = new HttpHeaders();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private String cacheKey;
    private long cacheSeconds;

    RequestCall(String url) {
        this.url = url;
    }

    public RequestCall setBody(String json) {
        body = json;
        return this;
    }

    public RequestCall setHeaders(HttpHeaders headers) {
        this.headers = headers;
        return this;
    }

    public RequestCall setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public RequestCall setCacheKey(String key) {
        cacheKey = key;
        return this;
    }

    public RequestCall setCacheTime(long seconds) {
        cacheSeconds = seconds;
        return this;
    }

    public <T> void execute(final ApiCallback<T> callback) {
        final boolean cached = cacheMode == CacheMode.FIRSTCACHE && cacheKey != null;
        if (cached) {
            synchronized (RequestFactory.CACHE) {
                Object[] entry = RequestFactory.CACHE.get(cacheKey);
                if (entry != null && (long) entry[1] > System.currentTimeMillis()) {
                    deliver((String) entry[0], callback, false);
                    return;
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(JSON, body));
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        RequestFactory.CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, new ApiException(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    fail(callback, new ApiException(response.code(), response.message()));
                } else {
                    deliver(text, callback, cached);
                }
            }
        });
    }

    private <T> void deliver(String text, final ApiCallback<T> callback, boolean store) {
        final Type type = callback.getType();
        final Object data;
        try {
            if (type == String.class) {
                data = text;
            } else {
                ApiResult<?> result = new Gson().fromJson(text,
                        TypeToken.getParameterized(RequestFactory.resultClass, type).getType());
                if (!result.isOk()) {
                    fail(callback, new ApiException(result.getCode(), result.getMsg()));
                    return;
                }
                data = result.getData();
            }
        } catch (RuntimeException e) {
            fail(callback, new ApiException(-2, "bad reply: " + e.getMessage()));
            return;
        }
        // Only a reply that got past parsing is cached (any body for a String callback), expiring
        // now plus cacheSeconds, so 60 gives 60000 ms; a cache hit passes false and never extends
        // its expiry.
        if (store) {
            synchronized (RequestFactory.CACHE) {
                RequestFactory.CACHE.put(cacheKey, new Object[]{text, System.currentTimeMillis() + cacheSeconds * 1000});
            }
        }
        MAIN.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                callback.onSuccess((T) data);
            }
        });
    }

    private static void fail(final ApiCallback<?> callback, final ApiException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }
}
