package com.mellarel.security.fidoauthenticators;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common utilities
 */

abstract class Utils {
    private static final Logger LOG = LoggerFactory.getLogger(Utils.class);

    /**
     * Gets a trusted facet list
     *
     * @param url
     *              The URL to get the trusted facet list from
     * @return
     *              The response of the trusted facet list, or null.
     * @throws IOException
     *              Generic input/output errors
     */
    public static String getTrustedFacetList(String url) throws IOException {
        // Starts the redirect count at 0. createConnection disables automatic redirects, so
        // redirects are followed here by hand.
        return getTrustedFacetList(createConnection(url, "GET", false), 0);
    }

    /**
     * Returns null on an I/O error, on any status other than 200, 201 or 3xx, or on a 3xx without
     * authorization. It also returns null on a 3xx once five redirects have been followed.
     */
    private static String getTrustedFacetList(HttpURLConnection connection, int redirectCount) {
        // If the status code is one of these then we have not followed the supplied URL to the correct place.
        try {
            int statusCode = connection.getResponseCode();
            if (statusCode >= 300 && statusCode <= 399 && redirectCount < 5) {
                // A redirect is followed only when this header parses as "true", ignoring case;
                // any other value or a missing header gives null.
                if(Boolean.parseBoolean(connection.getHeaderField("FIDO-AppID-Redirect-Authorized"))) {
                    // Recurses with a fresh connection. This connection is disconnected by the
                    // finally after the nested call returns.
                    return getTrustedFacetList(createConnection(connection.getHeaderField("Location"), "GET", false), redirectCount + 1);
                }
            } else if(statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED){
                InputStream is = connection.getInputStream();
                if (is != null) {
                    BufferedInputStream bis = new BufferedInputStream(is);
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] data = new byte[512];
                    while (true) {
                        int read = bis.read(data);
                        if (read == -1)
                            break;
                        buf.write(data, 0, read);
                    }

                    // The response body is decoded with the FidoAssertionBuilder.UTF8 charset.
                    return new String(buf.toByteArray(), FidoAssertionBuilder.UTF8);
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the returns above, so each connection in a redirect
            // chain is closed.
            connection.disconnect();
        }
        return null;
    }

    /**
     * Creates an HTTP URL connection
     *
     * @param urlString
     *              The URL
     * @param type
     *              The HTTP connection type (GET/POST/PUT)
     * @param withText
     *              Whether the connection will be sending text or not.
     * @return
     *              The connection
     */
    public static HttpURLConnection createConnection(String urlString, String type, boolean withText) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setDoOutput(withText);
        connection.setRequestMethod(type);
        connection.setUseCaches(false);
        // A timeout of 0 means wait indefinitely for both connect and read.
        connection.setConnectTimeout(0);
        connection.setReadTimeout(0);
        connection.setRequestProperty("Content-Type", "application/json");
        // Required so that 3xx responses reach getTrustedFacetList, where the redirect
        // authorization header is checked.
        connection.setInstanceFollowRedirects(false);

        // Callers receive a connection that is already open.
        connection.connect();

        return connection;
    }


    /**
     * Gets the Params object appropriate to the authenticator specified by authenticatorId.
     *
     * @param authenticatorId
     *                  The id of the authenticator desired
     * @return
     *                  The params object appropriate to the authenticator
     */
    public static FidoAuthenticatorParams getAuthenticatorParams(String authenticatorId) {
        // Unknown ids return null. A null id throws NullPointerException, because switch on a
        // String dereferences it.
        switch (authenticatorId) {
            case "0041#A003":
                return FidoSilentAuthenticator.authenticatorParams;
            case "0041#A004":
                return FidoFingerprintAuthenticator.authenticatorParams;
            case "0041#A006":
                return FidoPinAuthenticator.authenticatorParams;
        }

        return null;
    }
    /**
     * Encrypts the input plain text, and generates an HMAC of the ciphertext.
     *
     * Returns an object containing the ciphertext, IV, and HMAC.
     *
     * @param input
     *              The plain text to be encrypted
     * @param encryptionKey
     *              The key with which to encrypt the plain text
     * @param algorithm
     *              The algorithm with which to encrypt
     * @param hmacKey
     *              The key with which to generate the HMAC
     * @return
     *              The encrypted key handle object
     */
    public static EncryptedKeyHandle encrypt(byte[] input, Key encryptionKey, String algorithm, SecretKey hmacKey) throws
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] cipherText;
        byte[] iv;

        // No IV is passed, so the cipher chooses one during init. It is returned so that decrypt
        // can rebuild it. Android keystore keys generated with default settings require this
        // randomized encryption.
        Cipher c = Cipher.getInstance(algorithm);
        c.init(Cipher.ENCRYPT_MODE, encryptionKey);

        iv = c.getIV();
        cipherText = c.doFinal(input);

        // The HMAC covers the ciphertext only, not the IV.
        byte[] hmac = performHmac(hmacKey, cipherText);

        return new EncryptedKeyHandle(cipherText, iv, hmac);
    }
    /**
     * Decrypts the input cipher text.
     *
     * Returns the plain text in bytes.
     *
     * @param input
     *              The cipher text to be decrypted
     * @param decryptionKey
     *              The key with which to decrypt the cipher text
     * @param iv
     *              The initialisation vector
     * @param algorithm
     *              The algorithm with which to decrypt
     * @return
     *              The decrypted plain text
     */
    public static byte[] decrypt(byte[] input, Key decryptionKey, byte[] iv, String algorithm) throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher c = Cipher.getInstance(algorithm);
        // An IV is always supplied, so algorithm must be a mode that accepts one, such as the CBC
        // mode of getKeyHandleEncryptorKey's key.
        c.init(Cipher.DECRYPT_MODE, decryptionKey, new IvParameterSpec(iv));
        return c.doFinal(input);
    }
    /**
     * Verify and unpack a registration count packet.
     *
     * The reg count will reside in encoded[0:7]
     *    00 - 00 - 00 - 00 - 00 - 00 - 00 - 00
     *
     * The HMAC used to sign the reg count will reside in encoded[8:40]
     *    00 - 00 - 00 - 00 - 00 - 00 - 00 - 00
     *    00 - 00 - 00 - 00 - 00 - 00 - 00 - 00
     *    00 - 00 - 00 - 00 - 00 - 00 - 00 - 00
     *    00 - 00 - 00 - 00 - 00 - 00 - 00 - 00
     *
     * @param decryptionKey
     *              The key with which to verify the HMAC
     * @param cipherText
     *              The Base64 URL-safe encoded packet
     * @return
     *              The registration count, or -1 if the HMAC could not be verified
     */
    public static long verifyAndReturnRegistrationCount(SecretKey decryptionKey, String cipherText) {
        // The packet is an 8-byte big-endian count followed by a 32-byte HMAC, 40 bytes in total,
        // as built by getRegistrationCountPacket.
        byte[] rawCipherText = Base64.decodeBase64UrlSafe(cipherText);

        // Reg count buffer
        ByteBuffer data = ByteBuffer.wrap(rawCipherText);
        // The count is read as a long, then the buffer is rewound to copy the same 8 bytes raw for
        // the HMAC check. Fewer than 8 bytes throws BufferUnderflowException instead of returning
        // -1.
        long registrationCount = data.getLong();
        ((Buffer) data).position(0);
        byte[] rawCount = new byte[8];
        data.get(rawCount);

        byte[] hmac = new byte[32];
        // Any length other than exactly 40 bytes throws here instead of returning -1.
        if (data.remaining() != 32) {
            throw new FatalError("HMAC not expected length!");
        }

        data.get(hmac);

        // An HMAC mismatch and an exception during verification both end in -1.
        try {
            if (verifyHmac(decryptionKey, rawCount, hmac)) {
                return registrationCount;
            }
        } catch (Exception e) {
            LOG.error("Failed to verify HMAC for registration count", e);
        }
        return -1;
    }
    /**
     * Gets or generates an AES decryption key stored in the Android key store
     *
     * Returns the decryption key.
     *
     * Uses the passed parameter as a key alias
     *
     * @return
     *              The decryption key
     */
    public static SecretKey getKeyHandleEncryptorKey(String key) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
        // A keystore must be loaded before use; AndroidKeyStore takes no stream.
        keystore.load(null);

        // The key is generated on first use under this alias, and later calls return the stored
        // key. It is AES for CBC with PKCS7 padding, so the algorithm passed to encrypt and
        // decrypt must match.
        if (keystore.getKey(key, null) != null) {
            return (SecretKey) keystore.getKey(key, null);
        } else {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(key,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            return keyGenerator.generateKey();
        }
    }
    /**
     * Gets or generates an HMAC key stored in the Android key store
     *
     * Returns the HMAC key.
     *
     * Uses the passed parameter as a key alias
     *
     * @return
     *              The HMAC key
     */
    public static SecretKey getHmacKey(String key) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
        keystore.load(null);

        // A key stored under this alias that is not a SecretKey fails this cast with
        // ClassCastException.
        SecretKey secretKey = (SecretKey) keystore.getKey(key, null);
        if (secretKey != null) {
            return secretKey;
        } else {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, "AndroidKeyStore");
            // PURPOSE_SIGN covers both performHmac and verifyHmac, since verification recomputes
            // the MAC.
            keyGenerator.init(new KeyGenParameterSpec.Builder(key,
                    KeyProperties.PURPOSE_SIGN)
                    .build());
            return keyGenerator.generateKey();
        }
    }
    /**
     * Generate an HMAC
     */
    public static byte[] performHmac(SecretKey mKey, byte[] keyHandle) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac sha256Mac = Mac.getInstance("HmacSHA256");
        sha256Mac.init(mKey);
        return sha256Mac.doFinal(keyHandle);
    }

    public static boolean verifyHmac(SecretKey mKey, byte[] data, byte[] hmac) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac sha256Mac = Mac.getInstance("HmacSHA256");
        sha256Mac.init(mKey);
        return Arrays.equals(sha256Mac.doFinal(data), hmac);
    }

    /**
     * Stores input + 1, so passing 4 writes 5. The 40-byte layout matches
     * verifyAndReturnRegistrationCount, and the same key must be passed to both. Returns null if
     * the HMAC cannot be computed.
     */
    public static String getRegistrationCountPacket(long input, SecretKey keyHandleEncryptorKey) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(input + 1);
        byte[] mac;
        try {
            mac = Utils.performHmac(keyHandleEncryptorKey, buffer.array());
        } catch (Exception e) {
            LOG.error("Failed to get HMAC", e);
            return null;
        }
        ByteBuffer registrationCountBuffer = ByteBuffer.allocate(buffer.capacity() + mac.length);
        registrationCountBuffer.put(buffer.array());
        registrationCountBuffer.put(mac);

        String base64EncodedPacket = Base64.encodeBase64UrlSafe(registrationCountBuffer.array());

        return base64EncodedPacket;
    }

    /**
     * Skips handles that have no packet or whose unwrapped username is null. An HMAC or decryption
     * failure on any handle throws and aborts the whole call.
     */
    public static KeyIDAndUsername[] getDecryptedKeyAndUsernames(FidoASMPersistenceKeyHandle[] persistenceKeyHandles, SecretKey secretKey, String algorithm, SecretKey hmacKey) throws FidoASMException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ArrayList<KeyIDAndUsername> usernames = new ArrayList<>();

        for (FidoASMPersistenceKeyHandle persistenceHandle : persistenceKeyHandles) {
            if (persistenceHandle.getKeyHandlePacket() == null) {
                continue;
            }
            FidoASMUnwrappedKeyHandle unwrappedHandle = decryptKeyHandle(persistenceHandle, secretKey, algorithm, hmacKey);
            if (unwrappedHandle == null || unwrappedHandle.getUsername() == null) {
                continue;
            }
            usernames.add(new KeyIDAndUsername(persistenceHandle.getKeyID(), unwrappedHandle.getUsername()));
        }

        return usernames.toArray(new KeyIDAndUsername[usernames.size()]);
    }

    public static FidoASMUnwrappedKeyHandle decryptKeyHandle(FidoASMPersistenceKeyHandle persistenceKeyHandle, SecretKey secretKey, String algorithm, SecretKey hmacKey) throws FidoASMException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A missing packet yields a placeholder handle marked "Migrated" rather than an error.
        if (persistenceKeyHandle.getKeyHandlePacket() == null) {
            return new FidoASMUnwrappedKeyHandle("Migrated");
        }

        // The packet layout is a 16-byte IV, a 32-byte HMAC, then the ciphertext. A 96-byte packet
        // gives 48 bytes of ciphertext, and a packet under 48 bytes throws
        // NegativeArraySizeException.
        byte[] keyHandlePacket = Base64.decodeBase64UrlSafe(persistenceKeyHandle.getKeyHandlePacket());
        ByteBuffer keyHandleBuffer = ByteBuffer.wrap(keyHandlePacket);

        byte[] iv = new byte[16];
        byte[] hmacPacket = new byte[32];
        byte[] cipherText = new byte[keyHandlePacket.length - 48];

        keyHandleBuffer.get(iv);
        keyHandleBuffer.get(hmacPacket);
        keyHandleBuffer.get(cipherText);

        // The HMAC is checked before decryption, so ciphertext that fails the check never reaches
        // the cipher.
        if (!Utils.verifyHmac(hmacKey, cipherText, hmacPacket)) {
            throw new FidoASMException("Failed to verify HMAC for key handle!");
        }

        byte [] plainText = Utils.decrypt(cipherText, secretKey, iv, algorithm);

        return new FidoASMUnwrappedKeyHandle(plainText);
    }
}
