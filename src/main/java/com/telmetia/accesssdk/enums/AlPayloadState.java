/*
 * States of an access attempt; AlPlatinumDevice reports IDLE on timeout, and ACCESS_SUCCESS or
 * ACCESS_FAIL from the lock's answer.
 */
package com.telmetia.accesssdk.enums;

public enum AlPayloadState {
    IDLE, SENDING, ACCESS_SUCCESS, ACCESS_FAIL
}
