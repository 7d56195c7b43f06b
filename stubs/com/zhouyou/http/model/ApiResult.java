package com.zhouyou.http.model;

/**
 * Stand-in for RxEasyHttp's ApiResult (com.zhouyou.http, not served): the server's reply envelope
 * {code, msg, data}.
 */
public class ApiResult<T> {
    /**
     * This stub has no setters, unlike RxEasyHttp's ApiResult.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == 0;
    }
}
