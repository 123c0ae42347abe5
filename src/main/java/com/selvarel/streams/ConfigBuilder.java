/*
 * Static helpers: an in-place array reversal and a mix of one word through the four tables in
 * TableHolder.GREEN, each indexed by one of its bytes. The public int fields carry no logic.
 */
package com.selvarel.streams;

public final class ConfigBuilder {

    public int index;
    public int size;
    public int count;

    public static void reverse(int[] values) {
        for (int i = 0; i < values.length / 2; i++) {
            int temp = values[i];
            values[i] = values[values.length - i - 1];
            values[values.length - i - 1] = temp;
        }
    }

    public static int substitute(int value) {
        int[][] table = TableHolder.GREEN.table;
        // Because + binds tighter than ^, the result is ((t0 + t1) ^ t2) + t3, with every step
        // wrapping at 32 bits.
        return (table[0][value >>> 24 & 0xFF] + table[1][value >>> 16 & 0xFF] ^ table[2][value >>> 8 & 0xFF]) + table[3][value & 0xFF];
    }
}
