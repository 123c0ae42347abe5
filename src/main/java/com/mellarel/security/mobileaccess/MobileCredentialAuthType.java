/*
 * Two plain constants; UNSPECIFIED is the one that names no purpose.
 */
package com.mellarel.security.mobileaccess;

/**
 * What a credential authentication token is for.
 */
public enum MobileCredentialAuthType {
    UNSPECIFIED,
    MOBILE_CREDENTIAL
}
