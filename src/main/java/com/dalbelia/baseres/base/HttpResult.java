/*
 * Typed response wrapper. getMessage returns an empty string instead of null, so callers can
 * display it directly.
 */
package com.dalbelia.baseres.base;

/**
 * 接口返回的统一结构：code 为 0 表示成功，message 提示信息，data 数据
 */
public class HttpResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public T getData() {
        return data;
    }
}
