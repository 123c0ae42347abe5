/*
 * Static Feistel helper: crypt mixes two int halves with key words and four byte-indexed lookup
 * tables, then writes the result halves to out.
 */
package com.selvarel.streams;

public final class FeistelRounds {

    // Runs the Feistel rounds over a 64-bit block; the key order is reversed for the inverse direction.
    public static void crypt(int left, int right, boolean forward, int rounds, int[] keys, int[][] tables, int[] out) {
        if (!forward) {
            // keys is reversed in place and restored before return, so the caller's array is left
            // as it was unless a lookup throws partway through.
            reverse(keys);
        }
        int round = 0;
        while (round < rounds) {
            int mixed = left ^ keys[round];
            // Each round splits mixed into four bytes, highest first, and combines their table
            // entries as ((t0 + t1) ^ t2) + t3 before XORing with right.
            int partial = tables[0][mixed >>> 24] + tables[1][mixed >>> 16 & 0xFF];
            left = right ^ (tables[2][mixed >>> 8 & 0xFF] ^ partial) + tables[3][mixed & 0xFF];
            round++;
            right = mixed;
        }
        // The last two key entries whiten the halves. Only entries 0 to rounds-1 feed the rounds,
        // so keys needs at least rounds entries and at least two.
        int newLeft = left ^ keys[keys.length - 2];
        int newRight = right ^ keys[keys.length - 1];
        if (!forward) {
            reverse(keys);
        }
        // The halves are written swapped: out[0] holds the right half and out[1] the left.
        out[0] = newRight;
        out[1] = newLeft;
    }

    private static void reverse(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }
}
