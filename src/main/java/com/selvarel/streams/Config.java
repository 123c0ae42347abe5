/*
 * Mutable holder with one public int field and no behaviour.
 */
package com.selvarel.streams;

public final class Config {

    public int value;
}
