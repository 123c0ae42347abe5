package com.mellarel.security.fidoauthenticators;

import androidx.annotation.Nullable;

enum FidoMatcherProtection {
    SOFTWARE(Short.decode("0x0001")), // 1 - Whole matcher running in un-trusted software environment, no isolation
    TEE(Short.decode("0x0002")),      // 2 - Whole matcher running inside TEE
    ON_CHIP(Short.decode("0x0004"));  // 4 - On-chip matcher, that is, the device has a pattern flashed
                                      //     into memory at production time

    public final short value;

    FidoMatcherProtection(short value) {
        this.value = value;
    }

    @Nullable
    static FidoMatcherProtection parse(short bitfield) {
        for (FidoMatcherProtection matcherProtection : values()) {
            if (matcherProtection.value == bitfield) {
                return matcherProtection;
            }
        }
        return null;
    }
}
