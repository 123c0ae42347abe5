/*
 * Pair of result callbacks used for enrollment and for rights and payload pulls.
 */
package com.telmetia.accesssdk.listeners;

public interface IAlListener<T> {
    void onSuccess(T result);

    void onError(Throwable throwable);
}
