// Stand-in for a lift lobby beacon of the elevator-call system (a peer device, not a library): an iBeacon
// frame with one of the lift system's UUIDs, whose major and minor carry the battery level (top bits) and a
// 30-bit hmac, sent at -59 dBm at one metre.
package doors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.nio.ByteBuffer;
import java.util.UUID;

public class LiftBeacon {
    public static final UUID LOBBY = UUID.fromString("c25e8ed8-5ada-47ed-8e09-6970aee05c05");
    public final int battery;
    public final int hmac;

    public LiftBeacon(int battery, int hmac) {
        this.battery = battery;
        this.hmac = hmac;
    }

    /** What a phone's scan sees at the given signal strength: flags, then Apple's iBeacon manufacturer data. */
    public ScanResult advertisement(BluetoothAdapter adapter, int rssi) {
        long word = ((long) battery << 30) | (hmac & 0x3FFFFFFFL);
        ByteBuffer b = ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 0x15})
                .putLong(LOBBY.getMostSignificantBits()).putLong(LOBBY.getLeastSignificantBits())
                .putShort((short) (word >> 16)).putShort((short) word).put((byte) -59);
        String address = String.format("BE:AC:0B:%02X:%02X:%02X", (hmac >> 16) & 0xff, (hmac >> 8) & 0xff, hmac & 0xff);
        return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(b.array()), rssi, System.nanoTime());
    }
}
