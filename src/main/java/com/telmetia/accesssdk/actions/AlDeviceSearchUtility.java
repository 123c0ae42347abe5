/*
 * Connects a client listener to the scan service and turns its stream into found, error and
 * scan-state callbacks. The static sSearch is shared by all instances, so a search started from
 * any instance cancels the previous one.
 */
package com.telmetia.accesssdk.actions;

import com.telmetia.accesssdk.enums.AlDeviceType;
import com.telmetia.accesssdk.interfaces.IAlAccessDevice;
import com.telmetia.accesssdk.listeners.IAlDeviceSearchListener;

import io.reactivex.disposables.Disposable;

/** Finds locks of the given types; one search runs at a time for the whole SDK. */
public class AlDeviceSearchUtility {
    /**
     * Guarded by the class lock, and null while no search runs.
     */
    private static Disposable sSearch;
    private IAlDeviceSearchListener listener;

    public void setDeviceSearchListener(IAlDeviceSearchListener listener) {
        this.listener = listener;
    }

    public void searchForDevices(AlDeviceType[] types, int timeoutInSeconds) {
        cancelSearch(types);
        IAlDeviceSearchService service = AlSdkConfiguration.service(IAlDeviceSearchService.class);
        // Reports the scan as started before subscribing; false comes only when the scan
        // completes, not after an error or a cancel.
        if (listener != null) listener.onScanStateChange(true);
        synchronized (AlDeviceSearchUtility.class) {
            sSearch = service.startScanner(timeoutInSeconds).subscribe(
                    d -> { if (listener != null) listener.onAccessDeviceFound((IAlAccessDevice) d); },
                    e -> { if (listener != null) listener.onError((Throwable) e); },
                    () -> { if (listener != null) listener.onScanStateChange(false); });
        }
    }

    public void cancelSearch(AlDeviceType[] types) {
        synchronized (AlDeviceSearchUtility.class) {
            if (sSearch != null) sSearch.dispose();
            sSearch = null;
        }
        // Stops the platform scan even when no subscription was held.
        AlSdkConfiguration.service(IAlDeviceSearchService.class).stopScanner();
    }
}
