package com.selbevia.origo.api;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A lock reader for tests: advertises the reader service and takes the credential written to it. */
final class ReaderStandIn {
    final String address;
    private final BluetoothDevice device;

    ReaderStandIn(String address) {
        this.address = address;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    void advertise(int rssi) {
        // Flags, then the complete list of 16-bit service UUIDs: the reader service 0xF00D.
        ScanRecord record = ScanRecord.parseFromBytes(new byte[]{2, 1, 6, 3, 3, 0x0D, (byte) 0xF0});
        ScanResult result = new ScanResult(device, record, rssi, 0L);
        ShadowBluetoothLeScanner radio = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        radio.addScanResult(result);
        for (ScanCallback scan : radio.getScanCallbacks()) scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }

    /** Accepts the phone's connection and answers its credential write; returns what it wrote. */
    String answer() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        if (gatts.isEmpty()) return null;
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(OrigoReaderConnectionController.READER_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(OrigoReaderConnectionController.CREDENTIAL,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, 2);
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        return written == null ? null : new String(written, StandardCharsets.UTF_8);
    }
}
