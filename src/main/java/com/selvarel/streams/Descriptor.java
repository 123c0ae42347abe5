/*
 * Plain mutable record of five int and two char fields, with no behaviour.
 */
package com.selvarel.streams;

public final class Descriptor {

    public int second;
    public int first;
    public int description;
    public int third;
    public int fourth;
    public char marker;
    public char symbol;
}
