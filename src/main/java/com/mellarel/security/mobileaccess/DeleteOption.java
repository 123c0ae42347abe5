/*
 * Declares the three deletion modes as plain constants; the code that receives one chooses what to
 * do.
 */
package com.mellarel.security.mobileaccess;

/**
 * How a credential is deleted: with the cloud (DEFAULT), locally if the cloud cannot be reached (ALLOW_OFFLINE), or locally only (OFFLINE_ONLY).
 */
public enum DeleteOption {
    DEFAULT,
    ALLOW_OFFLINE,
    OFFLINE_ONLY
}
