package unnamed;

import java.lang.reflect.Type;

/**
 * Stand-in for RxEasyHttp's SimpleCallBack (com.zhouyou.http, not served): gets the reply's data as T
 * (the raw body when T is String), or the error; both on the main thread.
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(ApiException e);

    Type getType() {
        return TypeUtils.findType(getClass());
    }
}
