package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

import java.util.EnumSet;
import java.util.Iterator;

/**
 * Values used by the FIDO authenticator specifications to enumerate user verification methods
 */
enum FidoUserVerify
{
    /**
     * Each value is a distinct bit, so any set of methods fits in one int via bitwise OR.
     */
    USER_VERIFY_PRESENCE(0x0001),
    USER_VERIFY_FINGERPRINT(0x0002),
    USER_VERIFY_PASSCODE(0x0004),
    USER_VERIFY_VOICEPRINT(0x0008),
    USER_VERIFY_FACEPRINT(0x0010),
    USER_VERIFY_LOCATION(0x0020),
    USER_VERIFY_EYEPRINT(0x0040),
    USER_VERIFY_PATTERN(0x0080),
    USER_VERIFY_HANDPRINT(0x0100),
    USER_VERIFY_NONE(0x0200),
    USER_VERIFY_ALL(0x0400);

    public final int value;

    FidoUserVerify(int value)
    {
        this.value = value;
    }

    /**
     * Create an EnumSet from a numeric representation.
     *
     * @param userVerify bitwise OR of user verification methods
     * @return user verification methods represented by userVerify
     */
    @NonNull
    static EnumSet<FidoUserVerify> parse(int userVerify)
    {
        EnumSet<FidoUserVerify> returnValue = EnumSet.noneOf(FidoUserVerify.class);
        for (FidoUserVerify uv : FidoUserVerify.values())
        {
            // Bits that no constant uses are dropped. For example, parse(0x0803) gives PRESENCE
            // and FINGERPRINT, and parse(0) gives an empty set.
            if ((uv.value & userVerify) != 0)
            {
                returnValue.add(uv);
            }
        }

        return returnValue;
    }

    /**
     * @param flags a set of user verifications
     * @return If the set contains at least one FidoUserVerify, return the bitwise OR of those values' individual values.
     *          If the set contains no values, return 0
     */
    static int combine(EnumSet<FidoUserVerify> flags)
    {
        Iterator<FidoUserVerify> iterator = flags.iterator();
        int returnValue = 0;

        while (iterator.hasNext())
        {
            // For example, combine(parse(0x0006)) returns 0x0006. flags must not be null.
            returnValue |= iterator.next().value;
        }

        return returnValue;
    }
}
