/*
 * Plain mutable pair of public int fields, with no behaviour.
 */
package com.selvarel.streams;

public final class IntPair {

    public int index;
    public int offset;
}
