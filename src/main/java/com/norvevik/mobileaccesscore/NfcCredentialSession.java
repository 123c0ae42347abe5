/*
 * Holds one card's state between reader commands. configure loads the application id, read key,
 * file number and file contents, and clears selection and authentication. process is then called
 * once per incoming command and returns the answer bytes. Selection must come before
 * authentication, and authentication must succeed before a read. A new select drops
 * authentication, and the random challenge is kept only between the two authentication steps.
 */
package com.norvevik.mobileaccesscore;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The card side of a reader's NFC exchange after the handshake: select the application (0x5A, id
 * little-endian), authenticate with the read key (0xAA, then 0xAF: the reader proves it knows the key by
 * returning the card's challenge rotated one byte, the card answers with the reader's rotated), then read
 * the credential file (0xBD). Answers start with a status byte: 0x00 ok, 0xAF more, 0xA0 no such
 * application, 0xAE not authenticated, 0xF0 no such file; an unknown command gets null.
 */
class NfcCredentialSession {
    private int appId;
    private byte[] readKey;
    private int fileNumber;
    private byte[] fileData;
    private boolean selected;
    private boolean authenticated;
    /**
     * The card's random challenge, set by 0xAA and cleared after 0xAF, so each challenge can be
     * answered only once.
     */
    private byte[] challenge;

    void configure(int appId, byte[] readKey, int fileNumber, byte[] fileData) {
        this.appId = appId;
        this.readKey = readKey;
        this.fileNumber = fileNumber;
        this.fileData = fileData;
        // Resets both flags, so a reconfigured session must be selected and authenticated again.
        selected = authenticated = false;
    }

    byte[] process(byte[] cmd) {
        try {
            switch (cmd[0]) {
                case 0x5A:
                    authenticated = false;
                    // Example: the bytes 5A 01 02 03 give application id 0x030201. Any other
                    // command length leaves the session unselected.
                    selected = cmd.length == 4 && ((cmd[1] & 0xff) | (cmd[2] & 0xff) << 8 | (cmd[3] & 0xff) << 16) == appId;
                    return new byte[]{(byte) (selected ? 0x00 : 0xA0)};
                case (byte) 0xAA:
                    if (!selected) return new byte[]{(byte) 0xA0};
                    // A fresh 16-byte challenge for each attempt, drawn from SecureRandom.
                    challenge = new byte[16];
                    new SecureRandom().nextBytes(challenge);
                    return status((byte) 0xAF, aes(Cipher.ENCRYPT_MODE, challenge));
                case (byte) 0xAF:
                    // Expects the command byte plus 32 encrypted bytes. A missing 0xAA or a wrong
                    // length fails without consuming the challenge.
                    if (challenge == null || cmd.length != 33) return new byte[]{(byte) 0xAE};
                    // In the decrypted result, bytes 0-15 are the reader's own challenge. Bytes
                    // 16-31 must equal the card's challenge rotated left by one byte.
                    byte[] plain = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(cmd, 1, 33));
                    authenticated = Arrays.equals(rotate(challenge), Arrays.copyOfRange(plain, 16, 32));
                    // Cleared whether or not the check passed, so a failed attempt needs a new
                    // 0xAA.
                    challenge = null;
                    return authenticated ? status((byte) 0x00, aes(Cipher.ENCRYPT_MODE, rotate(Arrays.copyOf(plain, 16))))
                            : new byte[]{(byte) 0xAE};
                case (byte) 0xBD:
                    if (!authenticated) return new byte[]{(byte) 0xAE};
                    // Only the second byte is read as the file number; any bytes after it are
                    // ignored.
                    if (cmd.length < 2 || cmd[1] != fileNumber) return new byte[]{(byte) 0xF0};
                    // The whole file goes back in one answer after the ok status, with no offset
                    // or length.
                    return status((byte) 0x00, fileData);
                default:
                    return null;
            }
        } catch (GeneralSecurityException e) {
            OpenpathLogging.e("nfc session failed", e);
            return null;
        }
    }

    private byte[] aes(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        // CBC with a zero IV and no padding, so data must be a multiple of 16 bytes; only 16 and
        // 32 are used.
        cipher.init(mode, new SecretKeySpec(readKey, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    private static byte[] rotate(byte[] b) {
        // Example: 01 02 03 becomes 02 03 01. copyOfRange pads the last slot with zero, and the
        // first byte then overwrites it.
        byte[] r = Arrays.copyOfRange(b, 1, b.length + 1);
        r[b.length - 1] = b[0];
        return r;
    }

    private static byte[] status(byte s, byte[] data) {
        // Example: status 0x00 with data AB CD gives 00 AB CD.
        byte[] r = new byte[data.length + 1];
        r[0] = s;
        System.arraycopy(data, 0, r, 1, data.length);
        return r;
    }
}
