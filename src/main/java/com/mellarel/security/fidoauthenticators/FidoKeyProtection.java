package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

import java.util.EnumSet;
import java.util.Iterator;

/**
 * The protection bits describe key storage and use methods. This shall not indicate the properties of the attestation
 * signing key, which may differ from all authentication's properties.
 */
enum FidoKeyProtection {
    // Authenticator protection type
    // Value    Tag         Description
    KEY_PROTECTION_SOFTWARE(Short.decode("0x0001")),          // 1		Software based key protection
    KEY_PROTECTION_HARDWARE(Short.decode("0x0002")),          // 2		Hardware based key store
    KEY_PROTECTION_TEE(Short.decode("0x0004")),               // 4		TEE based key store
    KEY_PROTECTION_SECURE_ELEMENT(Short.decode("0x0008")),    // 8		Secure element based key store
    KEY_PROTECTION_REMOTE_HANDLE(Short.decode("0x0010"));     // 16	Remote Handle

    public final short value;

    FidoKeyProtection(short value) {
        this.value = value;
    }

    /**
     * Bits outside the five defined flags are dropped. For example, 0x0006 gives {HARDWARE, TEE},
     * and 0x0020 gives an empty set, never null.
     */
    @NonNull
    static EnumSet<FidoKeyProtection> parse(int bitfield) {
        EnumSet<FidoKeyProtection> ret = EnumSet.noneOf(FidoKeyProtection.class);
        for (FidoKeyProtection keyProtection : values()) {
            if ((keyProtection.value & bitfield) != 0) {
                ret.add(keyProtection);
            }
        }
        return ret;
    }

    /**
     * Bitwise OR of the flags. An empty set gives 0, and {SOFTWARE, TEE} gives 0x0005.
     */
    static int combine(EnumSet<FidoKeyProtection> keyProtections) {
        Iterator<FidoKeyProtection> iterator = keyProtections.iterator();
        int ret = 0;
        while (iterator.hasNext()) {
            ret |= iterator.next().value;
        }
        return ret;
    }
}
