/*
 * Error categories; AlObjects.requireNonNull maps SDK_STORAGE_ERROR to AlStorageException and
 * every other code to IllegalArgumentException.
 */
package com.telmetia.accesssdk.enums;

public enum AlErrorCode {
    SDK_STORAGE_ERROR, SDK_CONFIGURATION_ERROR, SDK_NETWORK_ERROR, SDK_DEVICE_ERROR
}
