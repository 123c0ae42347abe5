/*
 * Device kinds reported by the search and by access devices; only one exists.
 */
package com.telmetia.accesssdk.enums;

public enum AlDeviceType {
    BLE_Platinum
}
