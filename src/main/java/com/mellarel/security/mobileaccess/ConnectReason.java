/*
 * Two values that tell a user-started connection from an automatic one.
 */
package com.mellarel.security.mobileaccess;

/**
 * Why a reader connection was made: by the user (MANUAL) or by automatic access (AUTO).
 */
public enum ConnectReason {
    MANUAL,
    AUTO
}
