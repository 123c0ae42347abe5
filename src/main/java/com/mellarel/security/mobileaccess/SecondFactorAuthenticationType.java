/*
 * Two choices: a PIN or a fingerprint.
 */
package com.mellarel.security.mobileaccess;

/**
 * How the user confirms it is them when a credential needs a second factor.
 */
public enum SecondFactorAuthenticationType {
    PIN,
    FINGERPRINT
}
