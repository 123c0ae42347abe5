/*
 * Payload kinds requested from the service and matched against cached payloads.
 */
package com.telmetia.accesssdk.enums;

public enum AlPayloadType {
    BLE_Platinum
}
