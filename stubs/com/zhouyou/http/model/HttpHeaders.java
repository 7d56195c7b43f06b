package com.zhouyou.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for RxEasyHttp's HttpHeaders (com.zhouyou.http, not served): the headers of one request.
 */
public class HttpHeaders {
    public final Map<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
