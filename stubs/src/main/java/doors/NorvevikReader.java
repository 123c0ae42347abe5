// Stand-in for a door reader of the norvevik mobile access system (a peer device, not a library): it
// advertises over Bluetooth LE the way the core watches for, and runs a reader's NFC exchange against the
// phone's card emulation service (HCE): select, handshake, select application, authenticate, read.
package doors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.nfc.cardemulation.HostApduService;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NorvevikReader {
    private static final byte[] SELECT_AID = {0x00, (byte) 0xA4, 0x04, 0x00, 0x07, (byte) 0xF0, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF, 0x00, 0x00, 0x00, 0x00};
    private final int readerId;
    private final char env;

    /** A reader with this id in the environment named by env's character ('p' prod, 'e' prodeu1, 'd' dev). */
    public NorvevikReader(int readerId, char env) {
        this.readerId = readerId;
        this.env = env;
    }

    /** What a phone's scan sees of this reader: manufacturer data 0xFFFF = env character, reader id little-endian. */
    public ScanResult advertisement(BluetoothAdapter adapter) {
        byte[] adv = {0x08, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) env,
                (byte) readerId, (byte) (readerId >> 8), (byte) (readerId >> 16), (byte) (readerId >> 24)};
        return new ScanResult(adapter.getRemoteDevice("C0:FF:EE:00:00:01"), ScanRecord.parseFromBytes(adv), -60, System.nanoTime());
    }

    /** A tap: returns the opal the phone names and the credential file it yields, or null where it refuses. */
    public String[] tap(HostApduService phone, int appId, byte[] readKey, int fileNumber) throws GeneralSecurityException {
        if (!Arrays.equals(phone.processCommandApdu(SELECT_AID, null), new byte[]{(byte) 0x90, 0x00})) return null;
        byte[] hello = phone.processCommandApdu(new byte[]{0x01, (byte) readerId, (byte) (readerId >> 8), (byte) (readerId >> 16), (byte) (readerId >> 24), (byte) env}, null);
        if (hello.length < 7 || hello[1] != 4) return null;
        String opal = new String(hello, 7, hello[6] & 0xff);
        if (phone.processCommandApdu(new byte[]{0x5A, (byte) appId, (byte) (appId >> 8), (byte) (appId >> 16)}, null)[0] != 0) return null;
        byte[] challenge = phone.processCommandApdu(new byte[]{(byte) 0xAA, 0x00}, null);
        if (challenge[0] != (byte) 0xAF) return null;
        byte[] rndB = aes(Cipher.DECRYPT_MODE, readKey, Arrays.copyOfRange(challenge, 1, 17));
        byte[] rndA = new byte[16];
        new SecureRandom().nextBytes(rndA);
        byte[] proof = new byte[32];
        System.arraycopy(rndA, 0, proof, 0, 16);
        System.arraycopy(rotate(rndB), 0, proof, 16, 16);
        byte[] sealed = aes(Cipher.ENCRYPT_MODE, readKey, proof);
        byte[] cmd = new byte[33];
        cmd[0] = (byte) 0xAF;
        System.arraycopy(sealed, 0, cmd, 1, 32);
        byte[] answer = phone.processCommandApdu(cmd, null);
        if (answer[0] != 0 || !Arrays.equals(rotate(rndA), aes(Cipher.DECRYPT_MODE, readKey, Arrays.copyOfRange(answer, 1, 17)))) return null;
        byte[] file = phone.processCommandApdu(new byte[]{(byte) 0xBD, (byte) fileNumber, 0, 0, 0, 0, 0, 0}, null);
        if (file[0] != 0) return null;
        return new String[]{opal, new String(file, 1, file.length - 1)};
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    private static byte[] rotate(byte[] b) {
        byte[] r = Arrays.copyOfRange(b, 1, b.length + 1);
        r[b.length - 1] = b[0];
        return r;
    }
}
