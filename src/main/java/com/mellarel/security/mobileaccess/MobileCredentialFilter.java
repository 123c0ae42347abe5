/*
 * ACTIVE_ONLY leaves revoked credentials out, while INCLUDE_REVOKED returns both kinds.
 */
package com.mellarel.security.mobileaccess;

/**
 * Which stored credentials a query returns.
 */
public enum MobileCredentialFilter {
    ACTIVE_ONLY,
    INCLUDE_REVOKED
}
