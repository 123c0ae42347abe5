// Stand-in for a door reader of the dallanex access system (a peer device, not a library): it advertises over
// Bluetooth LE the way the SDK's scanner reads it (service UUID, flag byte, reader id) and offers the reader's
// GATT service, whose credential characteristic takes the phone's 20-byte credential and opens the door; and a
// lift lobby's floor beacon (iBeacon frame).
package doors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DallanexReader {
    public static final UUID ADVERTISED = UUID.fromString("41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810");
    public static final UUID SERVICE = UUID.fromString("ee1c7c8d-53fe-423d-a711-02cc30e089b1");
    public static final UUID CREDENTIAL = UUID.fromString("cc032550-559e-4556-9799-67010c15f562");
    public final int readerId;
    public final String address;
    /** Credentials the phone wrote, in order; each opened the door once. */
    public final List<byte[]> opened = new ArrayList<>();

    public DallanexReader(int readerId) {
        this.readerId = readerId;
        this.address = String.format("D0:00:00:00:%02X:%02X", (readerId >> 8) & 0xff, readerId & 0xff);
    }

    /** What a phone's scan sees: flags, the service UUID (little-endian), manufacturer data: flag byte, 0, reader id. */
    public ScanResult advertisement(BluetoothAdapter adapter, int rssi) {
        ByteBuffer b = ByteBuffer.allocate(31);
        b.put(new byte[]{2, 1, 6, 17, 7});
        ByteBuffer u = ByteBuffer.allocate(16).putLong(ADVERTISED.getMostSignificantBits()).putLong(ADVERTISED.getLeastSignificantBits());
        for (int i = 15; i >= 0; i--) b.put(u.get(i));
        b.put(new byte[]{9, (byte) 0xFF, 0x4B, 0x53, 0x04, 0}).putInt(readerId);
        return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(b.array()), rssi, System.nanoTime());
    }

    /** A lift lobby's floor beacon as a phone's scan sees it: an iBeacon frame with the SDK's beacon UUID, major = its id. */
    public static ScanResult floorBeacon(BluetoothAdapter adapter, int vObjectId, int rssi) {
        UUID beacons = UUID.fromString("faaabdca-1cd2-4084-9985-d47ac0cdd4b8");
        ByteBuffer b = ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 0x15})
                .putLong(beacons.getMostSignificantBits()).putLong(beacons.getLeastSignificantBits())
                .putShort((short) vObjectId).putShort((short) 0).put((byte) -59);
        String address = String.format("BE:AC:00:00:%02X:%02X", (vObjectId >> 8) & 0xff, vObjectId & 0xff);
        return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(b.array()), rssi, System.nanoTime());
    }

    /** The reader's GATT service: a writable credential characteristic. */
    public BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(CREDENTIAL, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    /** The phone wrote to the credential characteristic: a 20-byte credential (16 sealed, 2 time, action, 0) opens the door. */
    public boolean write(byte[] credential) {
        if (credential == null || credential.length != 20) return false;
        opened.add(credential);
        return true;
    }

    /** The link between the phone's GATT client and this reader: events reach the phone's callback, and a credential
     *  write succeeds only when this reader takes the credential. */
    public BluetoothGattCallback link(BluetoothGattCallback phone) {
        return new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { phone.onConnectionStateChange(g, status, state); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { phone.onServicesDiscovered(g, status); }
            @Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) { phone.onMtuChanged(g, mtu, status); }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                phone.onCharacteristicWrite(g, c, CREDENTIAL.equals(c.getUuid()) && !write(c.getValue()) ? BluetoothGatt.GATT_FAILURE : status);
            }
        };
    }
}
