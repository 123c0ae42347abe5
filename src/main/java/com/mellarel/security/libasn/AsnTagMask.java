package com.mellarel.security.libasn;

/**
 * Bit masks for the class bits (8 and 7) and the constructed bit (6) of an ASN.1 identifier octet.
 */
abstract class AsnTagMask {

    /**
     * PRIVATE covers both class bits: AND the octet with it, then compare the result to each
     * class.
     */
    static byte CONTEXT_SPECIFIC = (byte) 0b10000000;
    static byte APPLICATION = (byte)0b01000000;
    static byte PRIVATE = (byte)0b11000000;

    static byte UNIVERSAL = (byte)0b00000000; // both class bits clear
    static byte CONSTRUCTED = (byte)0b00100000; // set for constructed, clear for primitive

}
