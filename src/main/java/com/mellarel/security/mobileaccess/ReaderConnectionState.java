/*
 * Four stages in the order a connection passes through them, from start to end.
 */
package com.mellarel.security.mobileaccess;

/**
 * Stages of one connection to a reader, broadcast as they happen; DISCONNECTED carries the result.
 */
public enum ReaderConnectionState {
    INITIALISING,
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
