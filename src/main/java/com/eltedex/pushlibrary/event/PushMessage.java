/*
 * An immutable holder of one page URL, set at construction and read with getUrl.
 */
package com.eltedex.pushlibrary.event;

/**
 * A push message that asks the app to open a page.
 */
public class PushMessage {
    private final String url;

    public PushMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
