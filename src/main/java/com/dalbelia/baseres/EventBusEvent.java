package com.dalbelia.baseres;

/**
 * A message posted on the app's EventBus: a code (1002 history changed, 1003 favourites
 * changed, 10045 signed in) and optional data.
 */
public class EventBusEvent<T> {

    private final int code;
    private T data;

    public EventBusEvent(int code) {
        this.code = code;
    }

    public EventBusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
