package unnamed;

/**
 * Stand-in for RxEasyHttp's ApiException (com.zhouyou.http, not served): the error that a request's callback
 * gets, with the server's or the transport's code and message.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
