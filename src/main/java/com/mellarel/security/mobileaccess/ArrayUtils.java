/*
 * Helpers for checking int membership and joining byte arrays.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Small array helpers.
 */
final class ArrayUtils {
    private ArrayUtils() {
    }

    static boolean contains(@NonNull int[] array, int value) {
        // Scans the array in order; an empty array gives false.
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * The arrays joined in order.
     */
    @NonNull
    static byte[] concat(@NonNull byte[]... arrays) {
        // Works in two passes: first it sums the lengths to size the result once, then it copies
        // each array at the running offset. {1,2} and {3} give {1,2,3}, and no arguments give an
        // empty array.
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
