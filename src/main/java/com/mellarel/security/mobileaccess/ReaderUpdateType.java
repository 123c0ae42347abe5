/*
 * Two kinds of change: the reader's attributes were altered, or the reader can no longer be
 * reached.
 */
package com.mellarel.security.mobileaccess;

/**
 * What changed about a reader in range.
 */
public enum ReaderUpdateType {
    ATTRIBUTES_CHANGED,
    READER_UNAVAILABLE
}
