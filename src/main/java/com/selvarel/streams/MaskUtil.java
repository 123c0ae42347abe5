/*
 * XORs mask into each byte of data whose index bit is set in flags.
 */
package com.selvarel.streams;

public class MaskUtil {

    public static void xorMask(byte[] data, byte mask, long flags) {
        for (int i = 0; i < data.length; i++) {
            // A long shift uses only the low six bits of i, so byte 64 is selected again by bit 0,
            // and so on.
            if ((1L << i & flags) != 0) {
                data[i] = (byte) (data[i] ^ mask);
            }
        }
    }
}
