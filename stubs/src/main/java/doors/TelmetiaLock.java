// Stand-in for a Telmetia Platinum lock (an offline door lock, a peer device, not a library): it advertises its service
// with the service data the lock SDK reads (8 bytes, then its serial), and takes a payload on its payload characteristic;
// a payload that the lock service signed with this lock's key for its serial, not expired, grants access, and the
// result characteristic then reads 1 (else 0).
package doors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TelmetiaLock {
    static final UUID SERVICE = UUID.fromString("7a3c0001-5e51-4b8c-9d2e-0c4a1f6b2d10");
    static final UUID PAYLOAD = UUID.fromString("7a3c0002-5e51-4b8c-9d2e-0c4a1f6b2d10");
    static final UUID RESULT = UUID.fromString("7a3c0003-5e51-4b8c-9d2e-0c4a1f6b2d10");
    public final String address;
    private final byte[] serial, key;
    /** Payloads that opened the lock, in order. */
    public final List<byte[]> opened = new ArrayList<>();

    /** A lock with this serial (hex) and key (hex) that the lock service shares. */
    public TelmetiaLock(String serial, String key) {
        this.serial = HexFormat.of().parseHex(serial);
        this.key = HexFormat.of().parseHex(key);
        this.address = String.format("7E:00:00:00:%02X:%02X", this.serial[this.serial.length - 2], this.serial[this.serial.length - 1]);
    }

    /** What a phone's scan sees: flags, the service UUID, and service data: 8 bytes of lock state, then the serial. */
    public ScanResult advertisement(BluetoothAdapter adapter, int rssi) {
        ByteBuffer u = ByteBuffer.allocate(16).putLong(SERVICE.getMostSignificantBits()).putLong(SERVICE.getLeastSignificantBits());
        byte[] uuid = new byte[16];
        for (int i = 0; i < 16; i++) uuid[i] = u.get(15 - i);
        ByteBuffer b = ByteBuffer.allocate(3 + 18 + 18 + 8 + serial.length).put(new byte[]{2, 1, 6, 17, 7}).put(uuid)
                .put((byte) (17 + 8 + serial.length)).put((byte) 0x21).put(uuid).put(new byte[8]).put(serial);
        return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(b.array()), rssi, System.nanoTime());
    }

    public BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(PAYLOAD, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(RESULT, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        return service;
    }

    /** A payload: expiry (8 bytes, epoch seconds) and HMAC-SHA256 of serial and expiry under the lock's key. */
    boolean accepts(byte[] payload) {
        try {
            if (payload == null || payload.length != 40 || ByteBuffer.wrap(payload).getLong() < System.currentTimeMillis() / 1000) return false;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            mac.update(serial);
            return MessageDigest.isEqual(mac.doFinal(Arrays.copyOf(payload, 8)), Arrays.copyOfRange(payload, 8, 40));
        } catch (Exception e) {
            return false;
        }
    }

    /** The link between the phone's GATT client and this lock: a payload write sets the result the phone then reads. */
    public BluetoothGattCallback link(BluetoothGattCallback phone) {
        return new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { phone.onConnectionStateChange(g, status, state); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { phone.onServicesDiscovered(g, status); }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                boolean granted = PAYLOAD.equals(c.getUuid()) && accepts(c.getValue());
                if (granted) opened.add(c.getValue());
                c.getService().getCharacteristic(RESULT).setValue(new byte[]{(byte) (granted ? 1 : 0)});
                phone.onCharacteristicWrite(g, c, status);
            }
            @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) { phone.onCharacteristicRead(g, c, status); }
        };
    }
}
