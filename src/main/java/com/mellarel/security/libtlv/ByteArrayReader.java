package com.mellarel.security.libtlv;

import java.nio.ByteOrder;

/**
 * Extracts primitive types from bytes.
 */
public class ByteArrayReader {

    /**
     * Extract and return a 16-bit value at <see cref="offset"/> of <see cref="bytes"/>,
     * read as little-endian, least significant byte first.
     * @throws IndexOutOfBoundsException if there are not enough bytes to extract an int16 from the <see cref="offset"/>
     */
    public static short getInt16(byte[] bytes, int offset) {
        return getInt16(bytes, offset, ByteOrder.LITTLE_ENDIAN);
    }

    public static short getInt16(byte[] bytes, int offset, ByteOrder inputByteOrder){
        // A negative offset passes this check, but the array access then throws
        // ArrayIndexOutOfBoundsException, itself an IndexOutOfBoundsException.
        if((offset + 2) > bytes.length) {
            throw new IndexOutOfBoundsException("collection is too small to extract int16 at offset " + offset);
        }
        int b1 = 0;
        int b2 = 0;
        // In this branch bytes[offset] is the low byte: {0x34, 0x12} gives 0x1234. The cast below
        // turns {0xFF, 0xFF} into -1.
        if (inputByteOrder.equals(ByteOrder.LITTLE_ENDIAN)){
            b1 = toUnsignedInt(bytes[offset]);
            b2 = toUnsignedInt(bytes[offset + 1]) << 8;
        } else {
            b1 = toUnsignedInt(bytes[offset+1]);
            b2 = toUnsignedInt(bytes[offset]) << 8;
        }

        // b2 holds the most significant byte

        return (short)(b2 | b1);
    }

    /**
     * Extract and return a 32-bit value at <see cref="offset"/> of <see cref="bytes"/>,
     * read as little-endian, least significant byte first.
     * @throws IndexOutOfBoundsException if there are not enough bytes to extract an int32 from the <see cref="offset"/>
     */
    public static int getInt32(byte[] bytes, int offset) {
        return getInt32(bytes, offset, ByteOrder.LITTLE_ENDIAN);
    }

    public static int getInt32(byte[] bytes, int offset, ByteOrder inputByteOrder){
        if((offset + 4) > bytes.length) {
            throw new IndexOutOfBoundsException("collection is too small to extract int16 at offset " + offset);
        }

        int b4 = 0;
        int b3 = 0;
        int b2 = 0;
        int b1 = 0;
        if (inputByteOrder.equals(ByteOrder.LITTLE_ENDIAN)){
            b4 = toUnsignedInt(bytes[offset]);
            b3 = toUnsignedInt(bytes[offset + 1]) << 8;
            b2 = toUnsignedInt(bytes[offset + 2]) << 16;
            b1 = toUnsignedInt(bytes[offset + 3]) << 24;
        } else {
            b4 = toUnsignedInt(bytes[offset+3]);
            b3 = toUnsignedInt(bytes[offset+2]) << 8;
            b2 = toUnsignedInt(bytes[offset+1]) << 16;
            b1 = toUnsignedInt(bytes[offset]) << 24;
        }

        // A top byte of 0x80 or more yields a negative int.
        return b1 | b2 | b3 | b4;
    }

    /**
     * Widen a byte to an int as an unsigned value (0..255).
     */
    public static int toUnsignedInt(byte value){
        // Masking drops the sign extension: (byte)0x80 widens to 128, not -128.
        return (int)value & 0xff;
    }

    /**
     * Widen a short to an int as an unsigned value (0..65535).
     */
    public static int toUnsignedInt(short value){
        return (int)value & 0xffff;
    }

}
