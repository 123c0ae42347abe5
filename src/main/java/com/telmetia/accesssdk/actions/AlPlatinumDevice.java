/*
 * One lock found by a scan, together with the exchange that sends it a payload over Bluetooth
 * GATT. fromScan builds the device from a scan result. sendPayload posts a main-looper timeout and
 * connects, and each GATT callback starts the next step: discovery, then the write, then the read.
 * Every outcome, whether the read answer, a failure or the timeout, goes through finish, whose
 * done flag lets only the first outcome close the connection and reach the listener.
 */
package com.telmetia.accesssdk.actions;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Base64;

import com.telmetia.accesssdk.enums.AlDeviceType;
import com.telmetia.accesssdk.enums.AlPayloadState;
import com.telmetia.accesssdk.interfaces.IAlAccessDevice;
import com.telmetia.accesssdk.listeners.IAlAccessDeviceListener;
import com.telmetia.accesssdk.models.AlAccessRequest;
import com.telmetia.accesssdk.models.AlAccessResponse;

import java.util.UUID;

/**
 * A Platinum lock found by a scan. sendPayload connects over GATT, writes the payload to the
 * lock's payload characteristic, then reads its result characteristic: 1 grants access, anything
 * else refuses it. With no answer in 10 seconds the listener gets a timeout.
 */
@SuppressLint("MissingPermission")
public class AlPlatinumDevice implements IAlAccessDevice {
    /**
     * The GATT service UUID, which the scan filter also matches, followed by the UUIDs of its
     * payload and result characteristics.
     */
    static final UUID SERVICE_UUID = UUID.fromString("7a3c0001-5e51-4b8c-9d2e-0c4a1f6b2d10");
    static final UUID PAYLOAD_UUID = UUID.fromString("7a3c0002-5e51-4b8c-9d2e-0c4a1f6b2d10");
    static final UUID RESULT_UUID = UUID.fromString("7a3c0003-5e51-4b8c-9d2e-0c4a1f6b2d10");
    static final long TIMEOUT_MS = 10000;

    private final CurrentDevice currentDevice;
    private IAlAccessDeviceListener listener;
    /**
     * Cleared at the start of each send and set by finish under the object's lock.
     */
    private boolean done;
    /**
     * Counts sends; a timeout acts only when no newer send has started since it was posted.
     */
    private volatile int calls;

    AlPlatinumDevice(CurrentDevice currentDevice) {
        this.currentDevice = currentDevice;
    }

    static AlPlatinumDevice fromScan(ScanResult result) {
        // The platform name is only a fallback; a name in the advertisement record replaces it.
        String name = result.getDevice().getName();
        String serial = null;
        if (result.getScanRecord() != null) {
            if (result.getScanRecord().getDeviceName() != null) name = result.getScanRecord().getDeviceName();
            byte[] data = result.getScanRecord().getServiceData(new ParcelUuid(SERVICE_UUID));
            // The service data becomes the serial number as unwrapped Base64; with no record or no
            // data it stays null.
            if (data != null) serial = Base64.encodeToString(data, Base64.NO_WRAP);
        }
        return new AlPlatinumDevice(new CurrentDevice(result.getDevice(), result.getRssi(), name, serial));
    }

    @Override
    public String getName() {
        return currentDevice.getName();
    }

    @Override
    public AlDeviceType getDeviceType() {
        return AlDeviceType.BLE_Platinum;
    }

    public CurrentDevice getCurrentDevice() {
        return currentDevice;
    }

    public void setAccessDeviceListener(IAlAccessDeviceListener listener) {
        this.listener = listener;
    }

    public void sendPayload(AlAccessRequest request) {
        // The payload data is Base64 text, and its decoded bytes are what the lock receives; text
        // that is not Base64 throws here, before any timer or connection exists.
        byte[] payload = Base64.decode(request.getPayload().getData(), Base64.NO_WRAP);
        done = false;
        final int call = ++calls;
        Handler timer = new Handler(Looper.getMainLooper());
        // One-slot array so the timer lambda can reach the connection that connectGatt returns
        // afterwards.
        final BluetoothGatt[] gattRef = new BluetoothGatt[1];
        timer.postDelayed(() -> {
            // Example: a second send raises calls from 1 to 2, so the first send's timer compares
            // 1 with 2 and does nothing.
            if (call == calls && finish(gattRef[0]) && listener != null) listener.onPayloadTimeout(new AlAccessResponse(AlPayloadState.IDLE));
        }, TIMEOUT_MS);
        gattRef[0] = currentDevice.getBluetoothDevice().connectGatt(AlSdkConfiguration.getConfig().getContext(), false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Any other status or state, such as a failed connect or a later drop, ends the
                // send with an error unless it has already finished.
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (finish(gatt)) {
                    fail(new IllegalStateException("Lock connection failed: " + status));
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattService service = gatt.getService(SERVICE_UUID);
                BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(PAYLOAD_UUID);
                if (characteristic == null) {
                    if (finish(gatt)) fail(new IllegalStateException("Not a Platinum lock"));
                    return;
                }
                characteristic.setValue(payload);
                gatt.writeCharacteristic(characteristic);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    if (finish(gatt)) fail(new IllegalStateException("Payload write failed: " + status));
                } else {
                    // The result is read only after the lock accepted the write.
                    gatt.readCharacteristic(gatt.getService(SERVICE_UUID).getCharacteristic(RESULT_UUID));
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] value = characteristic.getValue();
                // Example: a successful read whose first byte is 1 grants access; a first byte of
                // 0, an empty value or a failed read gives ACCESS_FAIL.
                boolean granted = status == BluetoothGatt.GATT_SUCCESS && value != null && value.length > 0 && value[0] == 1;
                if (finish(gatt) && listener != null)
                    listener.onPayloadStateChange(new AlAccessResponse(granted ? AlPayloadState.ACCESS_SUCCESS : AlPayloadState.ACCESS_FAIL));
            }
        });
    }

    /**
     * Returns true once per send, to the first caller only. The check and set of done happen under
     * one lock because the timer and the GATT callbacks can race.
     */
    private synchronized boolean finish(BluetoothGatt gatt) {
        if (done) return false;
        done = true;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        return true;
    }

    private void fail(Throwable t) {
        if (listener != null) listener.onPayloadError(t);
    }

    /** What the scan saw of the lock. */
    public static class CurrentDevice {
        /**
         * Fixed at scan time; rssi is that scan result's signal strength and is never refreshed.
         */
        private final BluetoothDevice bluetoothDevice;
        private final int rssi;
        private final String name;
        private final String serialNumber;

        CurrentDevice(BluetoothDevice bluetoothDevice, int rssi, String name, String serialNumber) {
            this.bluetoothDevice = bluetoothDevice;
            this.rssi = rssi;
            this.name = name;
            this.serialNumber = serialNumber;
        }

        public BluetoothDevice getBluetoothDevice() {
            return bluetoothDevice;
        }

        public int getRssiSearchValue() {
            return rssi;
        }

        public String getName() {
            return name;
        }

        /** Base64 of the lock's advertised service data. */
        public String getSerialNumber() {
            return serialNumber;
        }
    }
}
