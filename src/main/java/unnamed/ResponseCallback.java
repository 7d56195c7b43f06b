package unnamed;

import java.lang.reflect.Type;

/**
 * Description RxHttp 请求回调
 */
public abstract class ResponseCallback {
    /**
     * 请求开始
     */
    public abstract void onStart();

    /**
     * 请求成功返回
     * @param data  响应对象
     */
    public abstract void onSuccess(Object data);

    /**
     * 请求失败返回
     * @param exception 错误信息
     */
    public abstract void onError(ApiException exception);

    /**
     * 请求结束
     */
    public abstract void onCompleted();

    /**
     * 获取数据类型
     * @return
     */
    public Type getType() {
        // Both lookups use the runtime class of this callback, so the result depends on the
        // concrete subclass.
        return TypeUtils.findType(getClass());
    }

    public Type getRawType() {
        return TypeUtils.findRawType(getClass());
    }
}
