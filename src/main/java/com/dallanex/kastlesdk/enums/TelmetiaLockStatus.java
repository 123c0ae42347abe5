package com.dallanex.kastlesdk.enums;

/**
 * State of an unlock of a Telmetia lock in the temporary unlocked list.
 */
public enum TelmetiaLockStatus {
    STARTED,
    SUCCESS,
    FAILURE
}
