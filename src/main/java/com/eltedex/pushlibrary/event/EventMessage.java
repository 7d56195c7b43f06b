/*
 * An immutable pair of an event code and optional data. The one-argument constructor leaves data
 * null, so readers must cast getData() according to the code and allow for null.
 */
package com.eltedex.pushlibrary.event;

/**
 * A push event on the app's event bus: a code (1 Xiaomi token, 10086 Meizu/vivo token, 101 a
 * clicked {@link PushMessage}, 0 a failed registration) and the data that goes with it.
 */
public class EventMessage {
    private final int code;
    private final Object data;

    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
