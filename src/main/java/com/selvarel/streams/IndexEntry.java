/*
 * Plain mutable record of two int and two char fields, with no behaviour.
 */
package com.selvarel.streams;

public final class IndexEntry {

    public int index;
    public int offset;
    public char key;
    public char flag;
}
