// Stand-in for a Bluetooth door reader of the mellarel access system (a peer device, not a library): it advertises the
// door service with the reader's manufacturer data (mode, TX power, connect path losses, and the low 24 bits of its
// facility id, as the access SDK reads them), and runs the SDK's access exchange on its data characteristic (frames
// of 20 bytes: 0x83 and a length, then sequence numbers; little-endian TLVs). The phone sends its credential id and
// its facet id; the reader's controller asks the command centre (/mellarel/ api/credentials/<id>) for the credential:
// one of another facility is denied at once, else the reader sends a FIDO authentication request (version, random
// challenge, policy), answers the phone's ping (its relay check), and checks the phone's FIDO response against the
// credential's registration (challenge, facet and app id, key id, and the ECDSA signature under the registered key;
// a second-factor reader refuses the silent authenticator). The access decision (0 granted, 1 denied, 2 second factor
// required, 3 unknown credential) goes back to the phone.
package doors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MellarelReader {
    public static final UUID SERVICE = UUID.fromString("2a2f2018-80a9-487f-b6cd-43afa5aca8a5");
    public static final UUID DATA = UUID.fromString("dc67d5fd-e3b6-4f35-8969-01057317d789");
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int GRANTED = 0, DENIED = 1, SECOND_FACTOR_REQUIRED = 2, UNKNOWN_CREDENTIAL = 3;
    static final int TX_POWER = 4, AUTO_CONNECT_PATH_LOSS = 60, MANUAL_CONNECT_PATH_LOSS = 70;
    public final String address, name;
    private final int facilityId;
    private final boolean secondFactor;
    private final String commandCentre;
    private final byte[] manufacturerData;
    /** The decisions this reader gave, in order. */
    public final List<Integer> decisions = new ArrayList<>();
    private final ByteArrayOutputStream message = new ByteArrayOutputStream();
    private int expected = -1;
    private byte[] credentialId, challenge;
    private String facet;
    private JSONObject credential;

    /** A reader of this facility, named as it advertises, whose controller asks the command centre at this address
     *  (ending in /mellarel/); a second-factor reader asks the phone for a user-verifying authenticator. */
    public MellarelReader(String address, String name, int facilityId, boolean secondFactor, String commandCentre) {
        this.address = address;
        this.name = name;
        this.facilityId = facilityId;
        this.secondFactor = secondFactor;
        this.commandCentre = commandCentre;
        int tx = TX_POWER + 26, auto = AUTO_CONNECT_PATH_LOSS / 2, manual = MANUAL_CONNECT_PATH_LOSS / 2;
        manufacturerData = new byte[]{(byte) 0xC9, 0x03, (byte) (1 << 4 | (secondFactor ? 8 : 0) | tx >> 4),
                (byte) ((tx & 0xF) << 4 | auto >> 2), (byte) ((auto & 3) << 6 | manual),
                (byte) facilityId, (byte) (facilityId >> 8), (byte) (facilityId >> 16)};
    }

    /** What a phone's scan sees: flags, the door service, the manufacturer data (company 0x03C9); in the scan
     *  response its TX power and name. */
    public ScanResult advertisement(BluetoothAdapter adapter, int rssi) {
        byte[] label = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(3 + 18 + 2 + manufacturerData.length + 3 + 2 + label.length).put(new byte[]{2, 1, 6, 17, 7});
        ByteBuffer u = ByteBuffer.allocate(16).putLong(SERVICE.getMostSignificantBits()).putLong(SERVICE.getLeastSignificantBits());
        for (int i = 15; i >= 0; i--) b.put(u.get(i));
        b.put((byte) (manufacturerData.length + 1)).put((byte) 0xFF).put(manufacturerData);
        b.put(new byte[]{2, 0x0A, TX_POWER}).put((byte) (label.length + 1)).put((byte) 0x09).put(label);
        return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(b.array()), rssi, System.nanoTime());
    }

    /** The door service: the data characteristic the phone writes to and is notified on. */
    public BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        data.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(data);
        return service;
    }

    /** The link between the phone's GATT client and this reader: each frame the phone writes is taken in, and the
     *  reader's answers reach the phone as notifications of the data characteristic. */
    public BluetoothGattCallback link(BluetoothGattCallback phone) {
        return new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { phone.onConnectionStateChange(g, status, state); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { phone.onServicesDiscovered(g, status); }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) start();
                phone.onDescriptorWrite(g, d, status);
            }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] frame = c.getValue().clone();
                phone.onCharacteristicWrite(g, c, status);
                for (byte[] answer : take(frame)) {
                    c.setValue(answer);
                    phone.onCharacteristicChanged(g, c);
                }
            }
        };
    }

    /** Notifications on: a new exchange. */
    private void start() {
        message.reset();
        expected = -1;
        credentialId = challenge = null;
        facet = null;
        credential = null;
    }

    /** One frame from the phone: the frames to notify in answer (none until a message is whole). */
    List<byte[]> take(byte[] frame) {
        List<byte[]> out = new ArrayList<>();
        if (expected < 0 && frame.length == 17 && frame[0] == (byte) 0x81) {
            out.add(pong(frame));
            return out;
        }
        if (expected < 0) {
            if (frame[0] != (byte) 0x83 || frame.length < 3) return out;
            expected = (frame[1] & 0xFF) << 8 | frame[2] & 0xFF;
            message.write(frame, 3, frame.length - 3);
        } else {
            message.write(frame, 1, frame.length - 1);
        }
        if (message.size() < expected) return out;
        byte[] whole = message.toByteArray();
        message.reset();
        expected = -1;
        byte[] answer = answer(whole);
        if (answer != null) out.addAll(frames(answer));
        return out;
    }

    /** A whole message from the phone: the reader's answer, or null. */
    private byte[] answer(byte[] whole) {
        for (Map.Entry<Integer, byte[]> t : tlvs(whole).entrySet()) {
            switch (t.getKey()) {
                case 0x8001: // the user (credential) id
                    credentialId = t.getValue();
                    break;
                case 0x9006: // the app's facet id: the credential is checked, then the phone is challenged
                    facet = new String(t.getValue(), StandardCharsets.UTF_8);
                    return credentialId == null ? null : challenge();
                case 0x9004: // the FIDO authentication response
                    return decision(verify(tlvs(t.getValue())));
                default:
                    break;
            }
        }
        return null;
    }

    /** The credential as the command centre has it, of this facility: a FIDO authentication request; else a decision. */
    private byte[] challenge() {
        credential = lookUp(b64(credentialId));
        if (credential == null) return decision(UNKNOWN_CREDENTIAL);
        if (credential.optInt("facilityId") != facilityId) return decision(DENIED);
        challenge = new byte[32];
        new SecureRandom().nextBytes(challenge);
        byte[] policy = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).putInt(secondFactor ? 0x0006 : 0x0200).array();
        return tlv(0x9003, concat(concat(tlv(0xA011, new byte[]{1, 0, 0, 0}), tlv(0xA012, challenge)), tlv(0xA013, policy)));
    }

    /** The phone's FIDO response (final challenge params, version, authentication assertion) checked against the
     *  credential's registration: the decision. */
    private int verify(Map<Integer, byte[]> response) {
        try {
            byte[] params = response.get(0xA014), assertion = response.get(0x3E02);
            if (challenge == null || params == null || assertion == null) return DENIED;
            JSONObject fc = new JSONObject(new String(params, StandardCharsets.UTF_8));
            JSONObject registration = credential.getJSONArray("credentials").getJSONObject(0);
            Map<Integer, byte[]> krd = tlvs(tlvs(tlvs(Base64.getUrlDecoder().decode(registration.getJSONArray("assertions")
                    .getJSONObject(0).getString("assertion"))).get(0x3E01)).get(0x3E03));
            if (!fc.getString("challenge").equals(b64(challenge)) || !fc.getString("facetID").equals(facet)
                    || !fc.getString("appID").equals(appId(registration.getJSONObject("header").optString("appID")))) return DENIED;
            Map<Integer, byte[]> signed = tlvs(assertion);
            byte[] signedData = tlv(0x3E04, signed.get(0x3E04));
            Map<Integer, byte[]> data = tlvs(signed.get(0x3E04));
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(b64(params).getBytes(StandardCharsets.UTF_8));
            if (!Arrays.equals(data.get(0x2E0A), hash) || !Arrays.equals(data.get(0x2E09), krd.get(0x2E09))) return DENIED;
            Signature ecdsa = Signature.getInstance("SHA256withECDSAinP1363Format");
            ecdsa.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(concat(
                    HexFormat.of().parseHex("3059301306072A8648CE3D020106082A8648CE3D030107034200"), krd.get(0x2E0C)))));
            ecdsa.update(signedData);
            if (!ecdsa.verify(signed.get(0x2E06))) return DENIED;
            // The silent authenticator verifies no user: a second-factor reader wants a passcode or fingerprint.
            return secondFactor && "0041#A003".equals(new String(data.get(0x2E0B), StandardCharsets.UTF_8)) ? SECOND_FACTOR_REQUIRED : GRANTED;
        } catch (Exception e) {
            return DENIED;
        }
    }

    /** The app id the registration names; none names the app's own facet, as a FIDO client resolves it. */
    private String appId(String registered) {
        return registered.isEmpty() ? facet : registered;
    }

    private byte[] decision(int decision) {
        decisions.add(decision);
        challenge = null;
        return tlv(0x8002, new byte[]{(byte) decision});
    }

    /** The ping reply: the ping's 16 bytes masked with the two connection parameters (interval 24 x 1.25 ms), then
     *  AES-encrypted under the key the advertisement's manufacturer data makes (repeated to 32 bytes). */
    private byte[] pong(byte[] ping) {
        try {
            byte p1 = 0, p2 = 24;
            byte[] masked = new byte[16];
            for (int i = 0; i < 16; i++) masked[i] = (byte) (ping[1 + i] ^ (i % 2 == 0 ? p2 : p1));
            byte[] key = new byte[32];
            for (int i = 0; i < 32; i++) key[i] = manufacturerData[i % manufacturerData.length];
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return concat(concat(new byte[]{(byte) 0x81}, aes.doFinal(masked)), new byte[]{p1, p2});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reader's controller asks the command centre of a credential: null if it knows none. */
    private JSONObject lookUp(String id) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(commandCentre + "api/credentials/" + id).openConnection();
            if (http.getResponseCode() != 200) return null;
            try (InputStream in = http.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** A message in frames of 20 bytes: 0x83 and the length, then a sequence number on each further frame. */
    private static List<byte[]> frames(byte[] m) {
        List<byte[]> out = new ArrayList<>();
        int n = Math.min(17, m.length);
        out.add(concat(new byte[]{(byte) 0x83, (byte) (m.length >> 8), (byte) m.length}, Arrays.copyOf(m, n)));
        for (int at = n, seq = 0; at < m.length; at += 19, seq = (seq + 1) & 0x7F) {
            out.add(concat(new byte[]{(byte) seq}, Arrays.copyOfRange(m, at, Math.min(m.length, at + 19))));
        }
        return out;
    }

    /** Little-endian TLVs (2-byte tag, 2-byte length) at one level, by tag. */
    private static Map<Integer, byte[]> tlvs(byte[] data) {
        Map<Integer, byte[]> out = new LinkedHashMap<>();
        for (int i = 0; data != null && i + 4 <= data.length; ) {
            int tag = data[i] & 0xFF | (data[i + 1] & 0xFF) << 8, length = data[i + 2] & 0xFF | (data[i + 3] & 0xFF) << 8;
            out.put(tag, Arrays.copyOfRange(data, i + 4, Math.min(data.length, i + 4 + length)));
            i += 4 + length;
        }
        return out;
    }

    private static byte[] tlv(int tag, byte[] value) {
        return concat(new byte[]{(byte) tag, (byte) (tag >> 8), (byte) value.length, (byte) (value.length >> 8)}, value);
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        return ByteBuffer.allocate(a.length + b.length).put(a).put(b).array();
    }
}
