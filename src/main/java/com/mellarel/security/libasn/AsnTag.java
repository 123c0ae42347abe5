package com.mellarel.security.libasn;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ASN.1 tag: its class, its value within that class and whether it is constructed.
 */
public abstract class AsnTag {

    /**
     * Constructed flag, bit 6 of the identifier octet (AsnTagMask.CONSTRUCTED). Every equals
     * compares it, so a primitive and a constructed tag of the same class and value differ.
     */
    private final boolean mIsConstructed;

    AsnTag(boolean isConstructed){
        mIsConstructed = isConstructed;
    }

    public boolean isConstructed(){ return mIsConstructed; }

    @Override
    public boolean equals(@Nullable Object other) {
        // This checks only the flag. Each subclass adds a check for its own class, so tags of
        // different classes never compare equal, even with the same value.
        return (other instanceof AsnTag) && ((AsnTag) other).mIsConstructed == mIsConstructed;
    }

    /* Tag classes (bits 8 and 7 of the identifier octet):
     *
     *   - UNIVERSAL (0b00) => The type is only valid for this specification
     *   - Application (0b01) => The type is only valid for one specific application
     *   - Context-Specific (0b10) => Meaning of this type depends on the context
     *       (such as within a sequence, set or choice)
     *   - Private (0b11) => The type is only valid for a specific enterprise
     */

    /**
     * ASN.1 type that is universal across all applications and protocols. It is further specified by one of the
     * {@link AsnUniversalType} values.
     */
    public static class Universal extends AsnTag {

        private final AsnUniversalType mType;

        public Universal(boolean isConstructed, @NonNull AsnUniversalType type) {
            super(isConstructed);
            mType = type;
        }

        @NonNull
        public AsnUniversalType getType() { return mType; }

        @Override
        public boolean equals(@Nullable Object other) {
            // Enum values are single instances, so == on mType is a full comparison.
            return super.equals(other)
                    && (other instanceof AsnTag.Universal)
                    && ((AsnTag.Universal)other).mType == mType;
        }
    }

    /**
     * ASN.1 type that is only valid for a specific application. This is defined by the specification that uses the
     * ASN.1 encoding.
     */
    public static class Application extends AsnTag {

        private final byte mValue;

        public Application(boolean isConstructed, byte value) {
            super(isConstructed);
            mValue = value;
        }

        public byte getValue() { return mValue; }

        @Override
        public boolean equals(@Nullable Object other) {
            return super.equals(other)
                    && (other instanceof AsnTag.Application)
                    && ((AsnTag.Application)other).mValue == mValue;
        }
    }

    /**
     * ASN.1 type that means different things depending on the context.
     */
    public static class ContextSpecific extends AsnTag {

        private final byte mValue;

        public ContextSpecific(boolean isConstructed, byte value) {
            super(isConstructed);
            mValue = value;
        }

        public byte getValue() { return mValue; }

        @Override
        public boolean equals(@Nullable Object other) {
            return super.equals(other)
                    && (other instanceof AsnTag.ContextSpecific)
                    && ((AsnTag.ContextSpecific)other).mValue == mValue;
        }
    }

    /**
     * ASN.1 type that is only valid for a specific enterprise.
     */
    public static class Private extends AsnTag {

        private final byte mValue;

        public Private(boolean isConstructed, byte value) {
            super(isConstructed);
            mValue = value;
        }

        public byte getValue() { return mValue; }

        @Override
        public boolean equals(@Nullable Object other) {
            return super.equals(other)
                    && (other instanceof AsnTag.Private)
                    && ((AsnTag.Private)other).mValue == mValue;
        }
    }

    /**
     * Contains the common {@link AsnTag.Universal} values.
     */
    public static class Simple{

        /**
         * equals compares content, so any new Universal(false, AsnUniversalType.NULL) equals this
         * one.
         */
        public static Universal NULL = new Universal(false, AsnUniversalType.NULL);

        public static Universal INTEGER = new Universal(false, AsnUniversalType.INTEGER);

        public static Universal OBJECT_IDENTIFIER = new Universal(false, AsnUniversalType.OBJECT_IDENTIFIER);

        public static Universal IA5_STRING = new Universal(false, AsnUniversalType.IA5_STRING);

        public static Universal PRINTABLE_STRING = new Universal(false, AsnUniversalType.PRINTABLE_STRING);

        public static Universal UTF8_STRING = new Universal(false, AsnUniversalType.UTF8_STRING);

        public static Universal BIT_STRING = new Universal(false, AsnUniversalType.BIT_STRING);

        public static Universal UTC_TIME = new Universal(false, AsnUniversalType.UTC_TIME);

        public static Universal GENERALIZED_TIME = new Universal(false, AsnUniversalType.GENERALIZED_TIME);

        /**
         * SEQUENCE is the only constructed entry here; all the others are primitive.
         */
        public static Universal SEQUENCE = new Universal(true, AsnUniversalType.SEQUENCE);

    }
}
