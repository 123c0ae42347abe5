// Stand-in for a door reader of the dallanex access system (a peer device, not a library): it advertises over
// Bluetooth LE the way the SDK's scanner reads it (service UUID, flag byte, reader id) and offers the reader's
// GATT service, whose credential characteristic takes the phone's 20-byte credential and opens the door; and a
// lift lobby's floor beacon (iBeacon frame). A PKOC reader offers the PKOC service instead: it hands the phone a nonce
// and its site's source GUID, and takes the phone's public key with its signature over the nonce, either masked with
// the site's obfuscated GUID or, when the reader has a key pair of its own, sent encrypted under an ECDHE session key.
package doors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DallanexReader {
    public static final UUID ADVERTISED = UUID.fromString("41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810");
    public static final UUID SERVICE = UUID.fromString("ee1c7c8d-53fe-423d-a711-02cc30e089b1");
    public static final UUID CREDENTIAL = UUID.fromString("cc032550-559e-4556-9799-67010c15f562");
    static final UUID PKOC_READ = UUID.fromString("e5b1b3b5-3cca-3f76-cd86-a884cc239692");
    static final UUID PKOC_WRITE = UUID.fromString("fe278a85-89ae-191f-5dde-841202693835");
    static final UUID NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public final int readerId;
    public final String address;
    /** Credentials the phone wrote, in order; each opened the door once (a PKOC reader keeps the phone's public key). */
    public final List<byte[]> opened = new ArrayList<>();
    private UUID sourceGuid, obfuscatedGuid;
    private PrivateKey key;
    private byte[] iv, nonce, session;
    private BluetoothGattService pkoc;

    public DallanexReader(int readerId) {
        this.readerId = readerId;
        this.address = String.format("D0:00:00:00:%02X:%02X", (readerId >> 8) & 0xff, readerId & 0xff);
    }

    /** A PKOC reader of the site with this source GUID, which the site's obfuscated GUID masks. */
    public static DallanexReader pkoc(int readerId, String sourceGuid, String obfuscatedGuid) {
        DallanexReader r = new DallanexReader(readerId);
        r.sourceGuid = UUID.fromString(sourceGuid);
        r.obfuscatedGuid = UUID.fromString(obfuscatedGuid);
        return r;
    }

    /** A PKOC reader with its own P-256 private key (hex) that opens ECDHE sessions, encrypted with the site's IV (hex). */
    public static DallanexReader pkocEcdhe(int readerId, String sourceGuid, String privateKey, String iv) throws Exception {
        DallanexReader r = new DallanexReader(readerId);
        r.sourceGuid = UUID.fromString(sourceGuid);
        AlgorithmParameters curve = AlgorithmParameters.getInstance("EC");
        curve.init(new ECGenParameterSpec("secp256r1"));
        r.key = KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(new BigInteger(privateKey, 16), curve.getParameterSpec(ECParameterSpec.class)));
        r.iv = HexFormat.of().parseHex(iv);
        return r;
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

    /** The reader's GATT service: a writable credential characteristic; for PKOC a notifying read and a write characteristic. */
    public BluetoothGattService service() {
        if (sourceGuid != null) {
            pkoc = new BluetoothGattService(ADVERTISED, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(PKOC_READ, BluetoothGattCharacteristic.PROPERTY_READ
                    | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            read.addDescriptor(new BluetoothGattDescriptor(NOTIFY, BluetoothGattDescriptor.PERMISSION_WRITE));
            pkoc.addCharacteristic(read);
            pkoc.addCharacteristic(new BluetoothGattCharacteristic(PKOC_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            return pkoc;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(CREDENTIAL, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    /** Floors a lift reader called the lift to, in order. */
    public final List<Integer> liftCalls = new ArrayList<>();

    /** The phone wrote to the credential characteristic: a 20-byte credential (16 sealed, 2 time, action, RSSI) opens the
     *  door; with action 6 the last byte is a destination floor (+16), and a lift reader calls the lift there. */
    public boolean write(byte[] credential) {
        if (credential == null || credential.length != 20) return false;
        opened.add(credential);
        if (credential[18] == 6) liftCalls.add(credential[19] - 16);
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
                byte[] answer = PKOC_WRITE.equals(c.getUuid()) ? pkoc(c.getValue()) : null;
                phone.onCharacteristicWrite(g, c, CREDENTIAL.equals(c.getUuid()) && !write(c.getValue()) ? BluetoothGatt.GATT_FAILURE : status);
                if (answer != null) later(() -> {
                    BluetoothGattCharacteristic read = pkoc.getCharacteristic(PKOC_READ);
                    read.setValue(answer);
                    phone.onCharacteristicChanged(g, read);
                });
            }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                nonce = new byte[16]; // notifications on: a new session with a fresh nonce and the site's source GUID
                new SecureRandom().nextBytes(nonce);
                session = null;
                d.getCharacteristic().setValue(concat(tlv(2, nonce), tlv(5, ByteBuffer.allocate(16).putLong(sourceGuid.getMostSignificantBits())
                        .putLong(sourceGuid.getLeastSignificantBits()).array())));
                phone.onDescriptorWrite(g, d, status);
            }
            @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                later(() -> phone.onCharacteristicRead(g, c, status));
            }
        };
    }

    /** A radio answer arrives a little later, on a thread of the phone's Bluetooth stack (not its main thread). */
    private static void later(Runnable answer) {
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            answer.run();
        }).start();
    }

    /** The phone wrote to the PKOC write characteristic: the reader's answer to notify, or null. */
    private byte[] pkoc(byte[] data) {
        try {
            if (key != null && session == null) { // ECDHE: the phone's ephemeral key (7) and nonce (2); the reader signs that nonce
                Map<Integer, byte[]> in = tlvs(data);
                KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                agreement.init(key);
                agreement.doPhase(publicKey(in.get(7)), true);
                session = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
                return tlv(8, sign(in.get(2)));
            }
            Map<Integer, byte[]> in;
            byte[] phoneKey;
            if (key != null) { // ECDHE: the credential, encrypted: type 64, length, 1, AES-CBC data
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(session, "AES"), new IvParameterSpec(iv));
                in = tlvs(aes.doFinal(Arrays.copyOfRange(data, 3, data.length)));
                phoneKey = in.get(1);
            } else { // obfuscation: the public key (6) masked with the hash of nonce and obfuscated GUID
                in = tlvs(data);
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(concat(nonce, ByteBuffer.allocate(16)
                        .putLong(obfuscatedGuid.getMostSignificantBits()).putLong(obfuscatedGuid.getLeastSignificantBits()).array()));
                byte[] mask = concat(new byte[1], concat(hash, hash));
                phoneKey = in.get(6).clone();
                for (int i = 0; i < phoneKey.length; i++) phoneKey[i] ^= mask[i];
            }
            Signature verify = Signature.getInstance("SHA256withECDSAinP1363Format");
            verify.initVerify(publicKey(phoneKey));
            verify.update(nonce);
            boolean granted = verify.verify(in.get(3));
            if (granted) opened.add(phoneKey);
            return tlv(4, new byte[]{(byte) (granted ? 1 : 6)});
        } catch (Exception e) {
            return tlv(4, new byte[]{6});
        }
    }

    private byte[] sign(byte[] data) throws Exception {
        Signature s = Signature.getInstance("SHA256withECDSAinP1363Format");
        s.initSign(key);
        s.update(data);
        return s.sign();
    }

    private static PublicKey publicKey(byte[] uncompressed) throws Exception {
        byte[] header = HexFormat.of().parseHex("3059301306072A8648CE3D020106082A8648CE3D030107034200");
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(concat(header, uncompressed)));
    }

    private static Map<Integer, byte[]> tlvs(byte[] data) {
        Map<Integer, byte[]> out = new HashMap<>();
        for (int i = 0; i + 1 < data.length; i += 2 + (data[i + 1] & 0xff)) {
            out.put(data[i] & 0xff, Arrays.copyOfRange(data, i + 2, i + 2 + (data[i + 1] & 0xff)));
        }
        return out;
    }

    private static byte[] tlv(int type, byte[] value) {
        return concat(new byte[]{(byte) type, (byte) value.length}, value);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        return ByteBuffer.allocate(a.length + b.length).put(a).put(b).array();
    }
}
