// Stand-in for a lock reader of the Origo mobile keys system (a peer device, not a library): it advertises
// the reader service over Bluetooth LE, offers the credential characteristic a phone writes its key to, and
// runs an NFC reader's SELECT of the mobile keys application against the phone's card emulation (HCE).
package doors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.nfc.cardemulation.HostApduService;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class OrigoLockReader {
    public static final UUID SERVICE = UUID.fromString("0000f00d-0000-1000-8000-00805f9b34fb");
    public static final UUID CREDENTIAL = UUID.fromString("0000f00e-0000-1000-8000-00805f9b34fb");
    private static final byte[] AID = {(byte) 0xA0, 0x00, 0x00, 0x04, 0x40, 0x00, 0x01, 0x01, 0x00, 0x01};
    public final String address;
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);

    public OrigoLockReader(String address) {
        this.address = address;
        service.addCharacteristic(new BluetoothGattCharacteristic(CREDENTIAL,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    /** What a phone's scan sees at this signal strength: flags, then the reader service's 16-bit UUID 0xF00D. */
    public ScanResult advertisement(BluetoothAdapter adapter, int rssi) {
        ScanRecord record = ScanRecord.parseFromBytes(new byte[]{2, 1, 6, 3, 3, 0x0D, (byte) 0xF0});
        return new ScanResult(adapter.getRemoteDevice(address), record, rssi, System.nanoTime());
    }

    /** The service a connected phone discovers. */
    public BluetoothGattService gattService() {
        return service;
    }

    /** The credential the phone wrote, or null. */
    public String writtenCredential() {
        byte[] value = service.getCharacteristic(CREDENTIAL).getValue();
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** An NFC tap: selects the mobile keys application and returns the credential, or null where the phone refuses. */
    public String tap(HostApduService phone) {
        byte[] select = new byte[6 + AID.length];
        select[1] = (byte) 0xA4;
        select[2] = 0x04;
        select[4] = (byte) AID.length;
        System.arraycopy(AID, 0, select, 5, AID.length);
        byte[] answer = phone.processCommandApdu(select, null);
        int n = answer.length;
        if (n < 2 || answer[n - 2] != (byte) 0x90 || answer[n - 1] != 0x00) return null;
        return new String(Arrays.copyOf(answer, n - 2), StandardCharsets.UTF_8);
    }
}
