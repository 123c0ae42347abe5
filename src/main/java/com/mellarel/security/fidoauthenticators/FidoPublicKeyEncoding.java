/*
 * Maps FIDO public key encodings to their short codes and back.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.Nullable;

enum FidoPublicKeyEncoding {
    ALG_KEY_ECC_X962_RAW((short) 0x0100),
    ALG_KEY_ECC_X962_DER((short) 0x0101),
    ALG_KEY_RSA_2048_RAW((short) 0x0102),
    ALG_KEY_RSA_2048_DER((short) 0x0103);

    public final short value;

    FidoPublicKeyEncoding(short value) {
        this.value = value;
    }

    @Nullable
    static FidoPublicKeyEncoding parse(short value) {
        for (FidoPublicKeyEncoding fidoPublicKeyEncoding : values()) {
            if (fidoPublicKeyEncoding.value == value) {
                return fidoPublicKeyEncoding;
            }
        }

        return null;
    }
}
