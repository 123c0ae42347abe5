/*
 * Names the three operations; no values or logic are attached to them.
 */
package com.mellarel.security.mobileaccess;

/**
 * FIDO UAF operations.
 */
enum FidoOp {
    REG,
    AUTH,
    DEREG
}
