/*
 * AlDeviceSearchUtility calls onScanStateChange with true before a scan and with false when the
 * scan completes normally.
 */
package com.telmetia.accesssdk.listeners;

import com.telmetia.accesssdk.interfaces.IAlAccessDevice;

public interface IAlDeviceSearchListener {
    void onAccessDeviceFound(IAlAccessDevice device);

    void onScanStateChange(Boolean state);

    void onError(Throwable throwable);
}
