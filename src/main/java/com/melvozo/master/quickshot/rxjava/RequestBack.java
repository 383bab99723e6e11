/*
 * Callback for async requests: success gets the result, error a message.
 */
package com.melvozo.master.quickshot.rxjava;

public interface RequestBack<T> {

    void success(T data);

    void error(String errorMsg);
}
