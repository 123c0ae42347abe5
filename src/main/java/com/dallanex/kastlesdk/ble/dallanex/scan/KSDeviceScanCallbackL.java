/*
 * Receives Android BLE scan callbacks on API 21 and later. Each single result is turned into a
 * KSBLEDevice and passed to the KSBLEDeviceScanCallback given at construction. The scan-failure
 * counter in the KSBLEServiceDataModel singleton is reset by every result and advanced by
 * registration failures. Any failure also clears that model's scanning-in-progress flag, and an
 * already-started error asks KSBLEManager to restart scanning. Batch results are only logged.
 */
package com.dallanex.kastlesdk.ble.dallanex.scan;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEDeviceScanCallback;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.logging.KSLogger;

import java.util.List;

@TargetApi(21)
public class KSDeviceScanCallbackL extends ScanCallback {

    private final static String TAG = KSDeviceScanCallbackL.class.getName();

    /**
     * Listener that receives every parsed device; it is set once by the constructor and used only
     * by onScanResult.
     */
    private KSBLEDeviceScanCallback mCallback;

    public KSDeviceScanCallbackL(KSBLEDeviceScanCallback callback) {

        super();
        this.mCallback = callback;
    }

    @Override
    public void onScanResult(final int callbackType, final ScanResult result) {

        KSLogger.i(KSDeviceScanCallbackL.class, "onScanResult", "callback invoke");
        // Any delivered result resets the registration-failure counter that onScanFailed counts
        // up, even a result that is dropped below for lacking a scan record.
        KSBLEServiceDataModel.getInstance().setScanFailedCounter(0);
        // Results without a scan record are skipped, because the raw advertisement bytes are what
        // the device model stores.
        if (result != null && result.getScanRecord() != null) {
            String deviceAddress = result.getDevice().getAddress();
            KSLogger.i(KSDeviceScanCallbackL.class, "onScanResult", "scan result device address found : " + deviceAddress);
            KSBLEDevice bldDevice = new KSBLEDevice();
            bldDevice.setDevice(result.getDevice());
            bldDevice.setRssi(result.getRssi());
            bldDevice.setScanResult(result.getScanRecord().getBytes());
            // The address is kept twice: inside the BluetoothDevice and as a plain
            // hardware-address string.
            bldDevice.setHardwareAddress(result.getDevice().getAddress());
            this.mCallback.onScanBLEDevice(bldDevice);
        } else {
            KSLogger.i(KSDeviceScanCallbackL.class, TAG, "KSDeviceScanCallbackL : " + "onScanResult: result is null");
        }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {

        super.onBatchScanResults(results);
        KSLogger.d(null, TAG, "onBatchScanResults");
        // Batch entries are only logged; no KSBLEDevice is built and the listener is not called.
        for (ScanResult scanResult : results) {
            KSLogger.i(KSDeviceScanCallbackL.class, TAG, "KSDeviceScanCallbackL : " + "onBatchScanResults: " + scanResult.toString() + "");
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        KSBLEServiceDataModel.getInstance().setScanningInProgress(false);
        KSLogger.e(KSDeviceScanCallbackL.class, "onScanFailed", "Error Code - " + errorCode);
        if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
            KSLogger.e(KSDeviceScanCallbackL.class, "onScanFailed", "Error Code - " + "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED");
            KSBLEServiceDataModel bleServiceDataModel = KSBLEServiceDataModel.getInstance();
            bleServiceDataModel.setScanFailedCounter(bleServiceDataModel.getScanFailedCounter() + 1);
            // The counter wraps on the third consecutive registration failure, going 0→1→2→0;
            // nothing else is done with it here.
            if (bleServiceDataModel.getScanFailedCounter() >= 3) {
                bleServiceDataModel.setScanFailedCounter(0);
            }
        }

        // This check is independent of the one above, and only this error code triggers a restart
        // through KSBLEManager.
        if (errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
            KSLogger.e(null, TAG, "KSDeviceScanCallbackL : " + "Error Code - " + "SCAN_FAILED_ALREADY_STARTED");
            KSBLEManager.getInstance().restartBLEScanning();
        }
    }
}
