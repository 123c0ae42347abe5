/*
 * Wraps a Bluetooth LE scan, filtered to the lock's service UUID, in an RxJava Observable that
 * emits one AlPlatinumDevice per scan result and completes after the given number of seconds. The
 * scanner and callback fields hold the single running scan, so each new subscription stops the
 * previous scan before it starts its own.
 */
package com.telmetia.accesssdk.actions;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/** Scans for Platinum locks (their advertised service) for the given time. */
@SuppressLint("MissingPermission")
class AlDeviceSearchService implements IAlDeviceSearchService {
    /**
     * Both are null while no scan runs; stopScan needs the same callback object that startScan was
     * given.
     */
    private BluetoothLeScanner scanner;
    private ScanCallback callback;

    @Override
    public synchronized Observable startScanner(int timeoutsInSeconds) {
        // Nothing starts until subscription, and each subscriber starts its own scan.
        Observable<AlPlatinumDevice> found = Observable.create(emitter -> {
            Context context = AlSdkConfiguration.getConfig().getContext();
            BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            // If there is no adapter, Bluetooth is off or there is no LE scanner, the stream ends
            // with an error before any scan starts.
            if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
                emitter.onError(new IllegalStateException("Bluetooth is off"));
                return;
            }
            stopScanner();
            synchronized (this) {
                scanner = adapter.getBluetoothLeScanner();
                callback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        emitter.onNext(AlPlatinumDevice.fromScan(result));
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        emitter.onError(new IllegalStateException("Scan failed: " + errorCode));
                    }
                };
                ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(AlPlatinumDevice.SERVICE_UUID)).build();
                scanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), callback);
            }
            // Disposal, whether by the client or by takeUntil, calls stopScanner so the platform
            // scan ends.
            emitter.setCancellable(this::stopScanner);
        });
        // Example: with 10, the stream completes after ten seconds, and the disposal that follows
        // runs stopScanner.
        return found.takeUntil(Observable.timer(timeoutsInSeconds, TimeUnit.SECONDS));
    }

    @Override
    public synchronized void stopScanner() {
        if (scanner != null && callback != null) {
            try {
                scanner.stopScan(callback);
            } catch (RuntimeException ignored) {
                // Bluetooth went off while scanning: nothing left to stop.
            }
        }
        scanner = null;
        callback = null;
    }
}
