/*
 * Maps the ASN.1 universal tag numbers known here to their byte values and back. Each constant
 * stores its number as a byte, and parse searches all constants, returning null for any number not
 * listed.
 */
package com.mellarel.security.libasn;

import androidx.annotation.Nullable;

/**
 * ASN.1 universal class tag numbers (X.690), as they appear in the low bits of a DER tag byte.
 */
public enum AsnUniversalType {
    BOOLEAN(0x01),
    INTEGER(0x02),
    BIT_STRING(0x03),
    OCTET_STRING(0x04),
    NULL(0x05),
    OBJECT_IDENTIFIER(0x06),
    UTF8_STRING(0x0C),
    SEQUENCE(0x10),
    SET(0x11),
    PRINTABLE_STRING(0x13),
    IA5_STRING(0x16),
    UTC_TIME(0x17),
    GENERALIZED_TIME(0x18);

    private final byte mRawValue;

    AsnUniversalType(int rawValue) {
        mRawValue = (byte) rawValue;
    }

    public byte getRawValue() {
        return mRawValue;
    }

    /**
     * The type of a tag byte whose class and constructed bits are already cleared, or null if unknown.
     */
    @Nullable
    public static AsnUniversalType parse(byte rawTag) {
        // Callers must mask the tag first: a DER SEQUENCE arrives as 0x30, and it matches SEQUENCE
        // (0x10) only after the constructed bit 0x20 is cleared.
        for (AsnUniversalType type : values()) {
            if (type.mRawValue == rawTag) {
                return type;
            }
        }
        return null;
    }
}
