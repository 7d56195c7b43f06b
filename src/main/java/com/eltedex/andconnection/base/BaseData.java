package com.eltedex.andconnection.base;

/**
 * 描述：服务器返回的数据: code, msg and data.
 */
public class BaseData<T> {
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
}
