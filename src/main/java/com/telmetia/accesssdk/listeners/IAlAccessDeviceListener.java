/*
 * Callbacks for one payload send; AlPlatinumDevice's done flag allows at most one of them per
 * send.
 */
package com.telmetia.accesssdk.listeners;

import com.telmetia.accesssdk.models.AlAccessResponse;

public interface IAlAccessDeviceListener {
    void onPayloadTimeout(AlAccessResponse response);

    void onPayloadStateChange(AlAccessResponse response);

    void onPayloadError(Throwable throwable);
}
