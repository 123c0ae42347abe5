/*
 * Converts between byte arrays and upper-case hex text, two characters per byte.
 */
package com.assaabloy.mobilekeys.common.tools;

/** Hex text to bytes and back. */
public final class HexUtils {
    private HexUtils() {
    }

    public static String toHex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        // Masking drops the sign bits, so byte -1 gives "FF".
        for (byte b : bytes) out.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        return out.toString().toUpperCase(java.util.Locale.ROOT);
    }

    public static byte[] toBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        // The byte count is hex.length()/2, so "ABC" yields one byte.
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
