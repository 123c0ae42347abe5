/*
 * A one-method contract; what dispose releases is up to each implementation.
 */
package com.mellarel.security.mobileaccess;

/**
 * Undoes a registration (a listener's subscriptions) when disposed.
 */
interface Disposable {
    void dispose();
}
