/*
 * Mutable holder with one public int field and no behaviour.
 */
package com.selvarel.streams;

public final class NetworkHolder {

    public int value;
}
