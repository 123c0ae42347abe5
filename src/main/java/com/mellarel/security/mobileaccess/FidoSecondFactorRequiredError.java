/*
 * An exception with a fixed message and no cause, so callers tell it apart by its type.
 */
package com.mellarel.security.mobileaccess;

/**
 * The reader needs a second factor that the credential could not supply during automatic access.
 */
class FidoSecondFactorRequiredError extends Exception {
    FidoSecondFactorRequiredError() {
        super("A second factor is required");
    }
}
