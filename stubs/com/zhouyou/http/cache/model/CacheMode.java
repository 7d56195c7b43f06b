package com.zhouyou.http.cache.model;

/**
 * Stand-in for RxEasyHttp's CacheMode (com.zhouyou.http, not served): NO_CACHE always asks the server;
 * FIRSTCACHE answers from the cache while its entry lives, else asks the server and caches the answer.
 */
public enum CacheMode {
    /**
     * Only two of RxEasyHttp's cache modes; its others, such as DEFAULT and ONLYCACHE, are absent.
     */
    NO_CACHE,
    FIRSTCACHE
}
