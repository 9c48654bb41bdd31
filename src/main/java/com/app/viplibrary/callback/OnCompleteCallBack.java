/*
 * Async result callback: onComplete receives the parsed data, onFiled a failure message.
 */
package com.app.viplibrary.callback;

public interface OnCompleteCallBack<T> {
    void onComplete(T data);

    void onFiled(String msg);
}
