/*
 * Acts as an emulated NFC card that answers each reader command in one call to processCommandApdu.
 * An exact select command gets a success status, and a command whose first byte is 0x01 is a
 * handshake carrying a reader id and an environment character. The handshake is matched against
 * per-user preference sets. On a match it builds a fresh NfcCredentialSession and returns the
 * mobile id and opal string. Every other command is passed to that stored session, so a handshake
 * has to come before them.
 */
package com.norvevik.mobileaccesscore;

import android.content.SharedPreferences;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class OpenpathApduService extends HostApduService {
    /**
     * Compared whole with Arrays.equals, so a command with any extra or different byte is not
     * treated as this select.
     */
    private static final byte[] SELECT_AID_COMMAND = {0x00, (byte) 0xA4, 0x04, 0x00, 0x07, (byte) 0xF0, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF, 0x00, 0x00, 0x00, 0x00};
    private static final byte[] SUCCESS_STATUS = {(byte) 0x90, 0x00};
    private static final byte[] FAILURE_STATUS = {(byte) 0xFF};

    /**
     * Null until the first matching handshake, so earlier non-handshake commands get
     * FAILURE_STATUS; each later match replaces it.
     */
    private NfcCredentialSession session;

    public OpenpathApduService() {
        OpenpathLogging.v("apdu service started");
    }

    /**
     * Reads two hex characters per output byte, so "0aff" gives {0x0A, (byte) 0xFF}; a trailing
     * odd character is dropped by the integer division.
     */
    private byte[] hexToBytes(String hex) {
        byte[] result = new byte[hex.length() / 2];
        for (int i=0; i<result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(2*i, 2*i+2), 16);
        }
        return result;
    }

    @Override
    public byte[] processCommandApdu(byte[] cmd, Bundle extras) {
        // Arrays.equals returns false for a null cmd, so null reaches the next check rather than
        // failing here.
        if(Arrays.equals(SELECT_AID_COMMAND, cmd)) {
            return SUCCESS_STATUS;
        }

        if (cmd == null || cmd.length == 0) {
            return FAILURE_STATUS;
        }

        if (cmd[0] == 0x01) {
            // Six bytes are the minimum: the opcode, four reader-id bytes and the environment
            // byte.
            if (cmd.length < 6) {
                return FAILURE_STATUS;
            }
            // Reader id is sent little-endian in bytes 1..4, the environment character in byte 5
            int readerId = ((cmd[4] & 0xff) << 24)
                    | ((cmd[3] & 0xff) << 16)
                    | ((cmd[2] & 0xff) << 8)
                    | (cmd[1] & 0xff);
            // Example: bytes 1..4 of 0x39 0x30 0x00 0x00 give readerId 0x00003039, which is 12345.
            char env = (char) cmd[5];
            OpenpathLogging.v("nfc received mobile handshake request from reader " + readerId + " in env " + env);

            try {
                SharedPreferences appPrefs = getSharedPreferences(OpenpathForegroundService.SHARED_PREFS_NAME, MODE_PRIVATE);
                // A comma-separated list of opal keys, each naming its own preference file; the
                // empty default splits to one empty entry, which is skipped.
                String userOpals = appPrefs.getString("userOpals", "");
                for (String userOpal : userOpals.split(",")) {
                    if (userOpal.isEmpty()) {
                        continue;
                    }
                    SharedPreferences opalPrefs = getSharedPreferences(OpenpathForegroundService.SHARED_PREFS_NAME + "-" + userOpal, MODE_PRIVATE);
                    int mobileId = opalPrefs.getInt("mobileId", -1);
                    String opalEnv = opalPrefs.getString("env", "");
                    String readerIds = opalPrefs.getString("readerIds", "");
                    OpenpathLogging.v("nfc env " + opalEnv + " user opal " + userOpal + " reader ids " + readerIds);

                    // The stored environment string and the received character must belong to the
                    // same one of the three environments; && binds tighter than ||, so each line
                    // is one pair.
                    if (opalEnv.equals(DeployEnvironment.PROD.env()) && env == DeployEnvironment.PROD.advChar() ||
                            opalEnv.equals(DeployEnvironment.PRODEU1.env()) && env == DeployEnvironment.PRODEU1.advChar() ||
                            opalEnv.equals(DeployEnvironment.DEV.env()) && env == DeployEnvironment.DEV.advChar()) {
                        for (String readerId2s : readerIds.split(",")) {
                            if (readerId2s.isEmpty()) {
                                continue;
                            }
                            // Each stored id is decimal and throws NumberFormatException if it is
                            // not numeric.
                            int readerId2 = Integer.parseInt(readerId2s);
                            if (readerId2 == readerId) {
                                String opal = userOpal + ":mobile:" + mobileId;

                                // The credential is loaded only for the matching opal, and its app
                                // id is read as hexadecimal.
                                CredentialLoader loader = new CredentialLoader(this);
                                MobileNfcCredential credential = loader.loadCredential(userOpal);
                                session = new NfcCredentialSession();
                                session.configure(Integer.parseInt(credential.appId, 16), hexToBytes(credential.appReadKey),
                                        credential.fileNumber, hexToBytes(credential.fileData));

                                OpenpathLogging.v("nfc sending mobile handshake response with opal " + opal);
                                // Response: 0x00 0x04, big-endian mobile id, opal length, opal bytes
                                byte[] sd = opal.getBytes();
                                // Seven header bytes precede the opal; for mobileId 258 the id
                                // bytes are 00 00 01 02.
                                byte[] resp = new byte[sd.length + 7];
                                resp[0] = 0;
                                resp[1] = 4;
                                resp[2] = (byte) (mobileId >> 24);
                                resp[3] = (byte) (mobileId >> 16);
                                resp[4] = (byte) (mobileId >> 8);
                                resp[5] = (byte) (mobileId);
                                resp[6] = (byte) sd.length;
                                System.arraycopy(sd, 0, resp, 7, sd.length);
                                // The first matching opal wins and later ones are not examined.
                                return resp;
                            }
                        }
                    }
                }
            } catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException | NoSuchAlgorithmException |
                     NoSuchProviderException | CertificateException | UnrecoverableKeyException | IllegalBlockSizeException |
                     BadPaddingException | NoSuchPaddingException | IOException e) {
                // A loading failure is only logged, so the command falls through to
                // FAILURE_STATUS.
                OpenpathLogging.e("failed to load nfc data for nfc service", e);
            }
        } else {
            if (session != null) {
                // A null reply from the session is turned into FAILURE_STATUS below.
                byte[] response = session.process(cmd);
                if (response != null) {
                    return response;
                }
            }
        }
        return FAILURE_STATUS;
    }

    /**
     * Nothing is reset here, so the last session stays set for the next exchange.
     */
    @Override
    public void onDeactivated(int reason) {

    }
}
