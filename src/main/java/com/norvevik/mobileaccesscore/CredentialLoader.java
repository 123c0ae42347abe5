/*
 * Stores and reads one NFC credential per user. saveCredential seals the credential's JSON with
 * AES-GCM and writes it as Base64 into a preferences file named after the user, and loadCredential
 * turns that back into a MobileNfcCredential. Both get their key through key(), which creates a
 * 256-bit AES key in the Android key store on first use and returns the stored key after that. All
 * users therefore share one key while each keeps a separate file. The stored value is the IV
 * followed by the ciphertext and tag, and loadCredential reads the first 12 bytes back as the IV.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/** Keeps each user's NFC credential in its profile's preferences, sealed with AES-GCM under a key kept in the device's key store. */
class CredentialLoader {
    /**
     * One alias serves every user, so every credential is sealed under the same key.
     */
    private static final String ALIAS = "nfc-credential";
    private final Context context;

    /**
     * Keeps the application context, so holding this object does not hold an activity.
     */
    CredentialLoader(Context context) { this.context = context.getApplicationContext(); }

    private SharedPreferences prefs(String userOpal) {
        // Each user gets a private preferences file: the service's shared name, a dash, then the
        // user id.
        return context.getSharedPreferences(OpenpathForegroundService.SHARED_PREFS_NAME + "-" + userOpal, Context.MODE_PRIVATE);
    }

    private SecretKey key() throws KeyStoreException, NoSuchAlgorithmException, CertificateException,
            UnrecoverableKeyException, IOException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // load(null) is how the Android key store is opened; it takes no file or password.
        store.load(null);
        // The key is generated only when the alias is missing, so later calls return the stored
        // key. It is limited to GCM without padding, which matches the cipher strings used below.
        if (!store.containsAlias(ALIAS)) {
            KeyGenerator gen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            gen.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256).build());
            return gen.generateKey();
        }
        return (SecretKey) store.getKey(ALIAS, null);
    }

    void saveCredential(String userOpal, JSONObject credential) throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the cipher makes a fresh one on each save; getIV reads it back.
        cipher.init(Cipher.ENCRYPT_MODE, key());
        byte[] iv = cipher.getIV(), sealed = cipher.doFinal(credential.toString().getBytes(StandardCharsets.UTF_8));
        // Layout is the IV, then the ciphertext with its tag. A 100-byte JSON with a 12-byte IV
        // and a 16-byte tag gives 128 bytes, which is 172 Base64 characters.
        byte[] all = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(sealed, 0, all, iv.length, sealed.length);
        // apply writes asynchronously and replaces any earlier credential stored for the same
        // user.
        prefs(userOpal).edit().putString("nfcCredential", Base64.encodeToString(all, Base64.NO_WRAP)).apply();
    }

    MobileNfcCredential loadCredential(String userOpal) throws InvalidKeyException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, CertificateException, UnrecoverableKeyException, IllegalBlockSizeException,
            BadPaddingException, NoSuchPaddingException, IOException {
        String stored = prefs(userOpal).getString("nfcCredential", null);
        // A user with nothing stored gets an IOException, not a null.
        if (stored == null) {
            throw new IOException("no nfc credential for " + userOpal);
        }
        byte[] all = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are taken as the IV. 128 is the tag length in bits and must match the
        // tag written on save.
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, all, 0, 12));
        try {
            // doFinal checks the tag, so altered stored bytes or a different key throw instead of
            // returning data.
            JSONObject json = new JSONObject(new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8));
            MobileNfcCredential credential = new MobileNfcCredential();
            credential.appId = json.getString("appId");
            credential.appReadKey = json.getString("appReadKey");
            // A missing field, or a fileNumber that is not a number, raises JSONException, which
            // is rethrown below as an IOException carrying the cause.
            credential.fileNumber = json.getInt("fileNumber");
            credential.fileData = json.getString("fileData");
            return credential;
        } catch (JSONException e) {
            throw new IOException("bad nfc credential for " + userOpal, e);
        }
    }
}
