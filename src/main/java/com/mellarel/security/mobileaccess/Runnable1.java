/*
 * A one-argument callback with no return value and no checked exceptions.
 */
package com.mellarel.security.mobileaccess;

/**
 * A callback taking one argument.
 */
public interface Runnable1<T> {
    void call(T value);
}
