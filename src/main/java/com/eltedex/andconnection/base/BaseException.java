/*
 * An exception for failed requests that stores the display message in its own field next to an int
 * error code. A second constructor also wraps a cause.
 */
package com.eltedex.andconnection.base;

/**
 * 描述：请求错误: its message for the user and its code.
 */
public class BaseException extends Exception {
    private int errorCode;
    private final String errorMsg;

    public BaseException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public BaseException(String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
