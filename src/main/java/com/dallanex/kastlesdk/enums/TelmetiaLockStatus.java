/*
 * Three stages an offline lock unlock reports: started, then success or failure.
 */
package com.dallanex.kastlesdk.enums;

/** Where an offline (Telmetia) lock's unlock stands. */
public enum TelmetiaLockStatus {
    STARTED, SUCCESS, FAILURE
}
