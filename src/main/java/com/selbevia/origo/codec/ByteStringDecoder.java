/*
 * Turns a string of 5-bit symbols into bytes: each character, offset by 48, is looked up in
 * decodeTable, and the bits are packed high bits first into an array of length * 5 / 8 bytes.
 * Characters whose offset code is negative, past the table end, or mapped to 255 add no bits. Two
 * static counters change on each character, and their parity picks the branch; the static
 * initializer fills encodedTable, mask, seed and tableSeed through setEventContext.
 */
package com.selbevia.origo.codec;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

public final class ByteStringDecoder {
    /**
     * Indexed by character code minus 48; 255 marks a character that has no value.
     */
    private static final int[] decodeTable = {
            255, 255, 26, 27, 28, 29, 30, 31, 255, 255, 255, 255, 255, 255, 255, 255,
            255, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
            15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 255, 255, 255, 255, 255,
            255, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
            15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 255, 255, 255, 255, 255
    };
    /**
     * Only setEventContext writes encodedTable, mask, seed and tableSeed, and decode reads none of
     * them.
     */
    private static byte[] encodedTable;
    private static int mask;
    private static int seed;
    private static int tableSeed;

    // Packs the 5-bit symbols of the input into bytes; characters outside the table are skipped.
    public static byte[] decode(String encoded) {
        // Whole bytes only: 8 characters make 40 bits, or 5 bytes, while 13 make 65 bits, so the
        // array has 8 bytes and the last bit is dropped.
        int byteCount = encoded.length() * 5 / 8;
        byte[] bytes = new byte[byteCount];
        int bitOffset = 0;
        int byteIndex = 0;
        for (int charIndex = 0; charIndex < encoded.length(); charIndex++) {
            // The parity of the counter decides which offset is taken from the character; a
            // negative result skips that character.
            int state = nextState + 29;
            stateIndex = state % 128;
            int symbol;
            if (state % 2 == 0) {
                symbol = encoded.charAt(charIndex) - 104;
                if (symbol < 0) {
                    continue;
                }
            } else {
                symbol = encoded.charAt(charIndex) - 48;
                if (symbol < 0) {
                    continue;
                }
            }
            int[] table = decodeTable;
            // Characters whose offset code lies past the table end are also skipped.
            if (symbol < table.length) {
                int value = table[symbol];
                if (value != 255) {
                    int currentState = stateIndex;
                    int state2 = currentState + 5;
                    int state3 = state2 % 128;
                    nextState = state3;
                    // Both arms test bitOffset <= 3, meaning at most 3 bits of the current byte
                    // are used and all five new bits still fit.
                    if (state2 % 2 != 0 ? bitOffset <= 3 : bitOffset <= 3) {
                        state3 += 5;
                        stateIndex = state3 % 128;
                        partialByte: {
                            if (state3 % 2 == 0) {
                                bitOffset -= 2;
                                bitOffset >>>= 122;
                                if (bitOffset != 0) {
                                    break partialByte;
                                }
                            } else {
                                // bitOffset becomes the count of used bits after adding five; from
                                // 3 it becomes 0, meaning the byte is exactly full.
                                bitOffset += 5;
                                bitOffset %= 8;
                                if (bitOffset != 0) {
                                    break partialByte;
                                }
                            }
                            // Full byte: the value lands in the low five bits, and the index moves
                            // to the next byte.
                            bytes[byteIndex] = (byte) (value | bytes[byteIndex]);
                            // Returns as soon as the last whole byte is filled, so later
                            // characters are ignored.
                            if (++byteIndex >= byteCount) {
                                return bytes;
                            }
                            continue;
                        }
                        // Partial byte: from bitOffset 0 it is now 5, so value << 3 fills the top
                        // five bits.
                        bytes[byteIndex] = (byte) (value << 8 - bitOffset | bytes[byteIndex]);
                    } else {
                        // Straddling case, e.g. bitOffset 6 becomes 3: value >>> 3 puts its top
                        // two bits in the low end of the current byte.
                        bitOffset += 5;
                        bitOffset %= 8;
                        bytes[byteIndex] |= value >>> bitOffset;
                        if (++byteIndex >= byteCount) {
                            return bytes;
                        }
                        // Then value << 5, cut to a byte, puts the value's low three bits at the
                        // top of the next byte.
                        bytes[byteIndex] = (byte) (value << 8 - bitOffset | bytes[byteIndex]);
                        currentState += 87;
                        nextState = currentState % 128;
                    }
                }
            }
        }
        return bytes;
    }

    private static int nextState = 0;
    private static int stateIndex = 1;

    static {
        // Sets the four fields, calls platform methods with fixed arguments and discards their
        // results, then steps the counters.
        setEventContext();
        ExpandableListView.getPackedPositionGroup(0L);
        TextUtils.indexOf("", '0');
        KeyEvent.keyCodeFromString("");
        View.resolveSize(0, 0);
        View.getDefaultSize(0, 0);
        int state = stateIndex + 7;
        nextState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    /**
     * Package-private, so other classes in this package can call it again to reset the four fields
     * to these values.
     */
    static void setEventContext() {
        encodedTable = new byte[]{-37, -37, -37, -37, -37, -126, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, -37, 60};
        tableSeed = 1886483572;
        mask = -1809443455;
        seed = 393311513;
    }
}
