/*
 * Status codes returned in ASM responses, each carrying the numeric value used in responses, with
 * a reverse lookup from that value to its constant.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.Nullable;

enum FidoASMStatusCode {
    UAF_ASM_STATUS_OK ((short) 0x0),
    UAF_ASM_STATUS_ERROR ((short) 1),
    UAF_ASM_STATUS_ACCESS_DENIED ((short) 2),
    UAF_ASM_STATUS_USER_CANCELLED ((short) 3),
    UAF_ASM_STATUS_CANNOT_RENDER_TRANSACTION_CONTENT((short)4),
    UAF_ASM_STATUS_KEY_DISAPPEARED_PERMANENTLY ((short)9),
    UAF_ASM_STATUS_AUTHENTICATOR_DISCONNECTED((short)11),
    UAF_ASM_STATUS_USER_NOT_RESPONSIVE((short)14),
    UAF_ASM_STATUS_INSUFFICIENT_AUTHENTICATOR_RESOURCES((short)15),
    UAF_ASM_STATUS_USER_LOCKOUT((short)16),
    UAF_ASM_STATUS_USER_NOT_ENROLLED((short)17),
    ;
    /**
     * The number carried in responses, not the ordinal; the values skip numbers, for example 5
     * through 8.
     */
    public final short value;
    FidoASMStatusCode(short value) {
        this.value = value;
    }

    @Nullable
    static FidoASMStatusCode parse (short value) {
        for (FidoASMStatusCode val : values()) {
            if (val.value == value) {
                return val;
            }
        }
        return null;
    }
}
