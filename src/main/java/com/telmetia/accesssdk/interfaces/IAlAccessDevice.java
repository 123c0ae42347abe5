/*
 * AlPlatinumDevice implements it, and search listeners receive found locks as this type.
 */
package com.telmetia.accesssdk.interfaces;

import com.telmetia.accesssdk.enums.AlDeviceType;

/** A lock found by the device search. */
public interface IAlAccessDevice {
    String getName();

    AlDeviceType getDeviceType();
}
