/*
 * Four feature flags as plain constants; callers handle switching them on.
 */
package com.mellarel.security.mobileaccess;

/**
 * Optional SDK features, switched on at configuration.
 */
public enum SdkFeature {
    NOTIFICATIONS,
    DIGITAL_ID,
    SALTO,
    TOTP
}
