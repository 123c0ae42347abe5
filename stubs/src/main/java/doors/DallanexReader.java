// Stand-in for a door reader of the dallanex access system (a peer device, not a library): it advertises over
// Bluetooth LE the way the SDK's scanner reads it (service UUID, flag byte, reader id) and answers the phone's
// GATT connection through Robolectric's Bluetooth shadows.
package doors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.nio.ByteBuffer;
import java.util.UUID;

public class DallanexReader {
    public static final UUID SERVICE = UUID.fromString("41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810");
    public final int readerId;
    public final String address;

    public DallanexReader(int readerId) {
        this.readerId = readerId;
        this.address = String.format("D0:00:00:00:%02X:%02X", (readerId >> 8) & 0xff, readerId & 0xff);
    }

    /** What a phone's scan sees: flags, the service UUID (little-endian), manufacturer data: flag byte, 0, reader id. */
    public ScanResult advertisement(BluetoothAdapter adapter, int rssi) {
        ByteBuffer b = ByteBuffer.allocate(31);
        b.put(new byte[]{2, 1, 6, 17, 7});
        ByteBuffer u = ByteBuffer.allocate(16).putLong(SERVICE.getMostSignificantBits()).putLong(SERVICE.getLeastSignificantBits());
        for (int i = 15; i >= 0; i--) b.put(u.get(i));
        b.put(new byte[]{9, (byte) 0xFF, 0x4B, 0x53, 0x04, 0}).putInt(readerId);
        return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(b.array()), rssi, System.nanoTime());
    }
}
