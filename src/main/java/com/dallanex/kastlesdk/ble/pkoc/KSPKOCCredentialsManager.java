/*
 * Keeps one P-256 signing key pair under a fixed alias in the Android Keystore and hands out its
 * public key and ECDSA signatures in the raw forms a reader exchange uses. A lazily loaded
 * keystore handle and a cached private key with its encoded public key are shared by all methods.
 * Keystore-level methods (generate, delete, exists, hex key, nonce signature) read the keystore on
 * each call, while the byte-level helpers go through loadKeysIfRequired and the cache. Creating or
 * deleting the key clears the cache through invalidateKeys, so the next byte-level call reloads
 * from the keystore.
 */
package com.dallanex.kastlesdk.ble.pkoc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.KSDigitalSignatureDetails;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Calendar;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class KSPKOCCredentialsManager {

    private static final String TAG = KSPKOCCredentialsManager.class.getName();
    /**
     * Lazily created process-wide instance, so all callers share one keystore handle and key
     * cache.
     */
    private static KSPKOCCredentialsManager sInstance;
    private KeyStore mKeyStore;
    private PrivateKey mPrivateKey;
    private byte[] mPublicKeyBytes;
    /**
     * Set by initialize; every entry point checks it first, so the keystore is loaded once per
     * instance.
     */
    private boolean mIsInitialized = false;
    /**
     * True only while mPrivateKey and mPublicKeyBytes both hold a loaded key; cleared by
     * invalidateKeys.
     */
    private boolean mIsKeysLoaded = false;

    private KSPKOCCredentialsManager() {
    }

    public static KSPKOCCredentialsManager getInstance() {
        if (sInstance == null) {
            synchronized (KSPKOCCredentialsManager.class) {
                if (sInstance == null) {
                    sInstance = new KSPKOCCredentialsManager();
                }
            }
        }

        return sInstance;
    }

    private void initialize() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        // A null parameter is how the Android Keystore is loaded; it has no password or stream.
        mKeyStore.load(null);
        mIsInitialized = true;
    }

    /**
     * Always replaces any existing key rather than keeping it. A failure while deleting the old
     * key is logged and generation still goes ahead. Returns true only when the generator produced
     * a pair.
     */
    public synchronized boolean generateKeyPair() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        boolean isGenerated = false;
        try {
            //delete existing keys from key store
            deleteKey();
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }

        KSLogger.i(null, TAG, "Create PKOC Key.");

        KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
        ECGenParameterSpec ecGenParameterSpec = new ECGenParameterSpec("secp256r1");

        //Set key-details to be generated
        KeyGenParameterSpec.Builder specBuilder = new KeyGenParameterSpec.Builder("KS_PKOC_READER_CREDENTIALS_KEY",
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setUserAuthenticationRequired(false)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setRandomizedEncryptionRequired(false)
                .setKeySize(256)
                .setAlgorithmParameterSpec(ecGenParameterSpec);


        // StrongBox is asked for only when the device reports the feature; otherwise the key is
        // made with the default hardware or software backing.
        if(isStrongBoxKeyStoreAvailable()){
            specBuilder.setIsStrongBoxBacked(true);
        }

        kpg.initialize(specBuilder.build());

        KeyPair keyPair = kpg.generateKeyPair();
        if (keyPair != null) {
            // Marks the new public key as not yet synced, so code that reads this preference knows
            // to push it again.
            KSAppPreference.setPKOCKeySyncingPending(true);
            KSLogger.i(null, TAG, "PKOC Key created successfully.");

            // Invalidate cached key to recreate it on next reading.
            invalidateKeys();

            isGenerated = true;
        }

        return isGenerated;
    }

    /**
     * Returns false when the app context is not yet available, which falls back to a key without
     * StrongBox.
     */
    private boolean isStrongBoxKeyStoreAvailable() {
        boolean isStrongBoxAvailable = false;

        Context context = DallanexManager.getInstance().getAppContext();
        if(context != null){
            isStrongBoxAvailable = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE);
        }
        return isStrongBoxAvailable;
    }

    /**
     * Returns false both when a key already exists and when generation fails, so false alone does
     * not mean an error.
     */
    synchronized public boolean generateKeyPairIfNotExists() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException, KeyStoreException, CertificateException, IOException {
        boolean isGenerated = false;
        boolean isKeyExists = isKeyExists();

        if (!isKeyExists) {
            isGenerated = generateKeyPair();
        }

        return isGenerated;
    }

    /**
     * Returns the uncompressed public point as lowercase hex, 130 characters for a 65-byte point,
     * or null when no key is stored.
     */
    synchronized public String getPublicKeyHexString() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {

        String result = null;

        if(!mIsInitialized){
            initialize();
        }

        if (mKeyStore != null) {

            if (mKeyStore.containsAlias("KS_PKOC_READER_CREDENTIALS_KEY")) {

                KSLogger.i(null, TAG, "PKOC Key exists.");

                PublicKey key = mKeyStore.getCertificate("KS_PKOC_READER_CREDENTIALS_KEY").getPublicKey();
                byte[] keyBytes = key.getEncoded();

                keyBytes = removeASNHeaderFromPublicKey(keyBytes);

                result = convertByteArrayToHexString(keyBytes);
            } else {
                KSLogger.i(null, TAG, "PKOC Key does not exists.");
            }

        } else {
            KSLogger.e(null, TAG, "Key Store is null.");
        }

        return result;
    }

    /**
     * Returns false when no key was stored; the cache is cleared only when an entry was really
     * deleted.
     */
    synchronized public boolean deleteKey() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        boolean isDeleted = false;

        if(!mIsInitialized){
            initialize();
        }

        if (mKeyStore != null) {

            if (mKeyStore.containsAlias("KS_PKOC_READER_CREDENTIALS_KEY")) {
                mKeyStore.deleteEntry("KS_PKOC_READER_CREDENTIALS_KEY");

                KSLogger.i(null, TAG, "PKOC Key removed from the key-store");

                // Invalidate cached key.
                invalidateKeys();

                isDeleted = true;
            } else {
                KSLogger.i(null, TAG, "PKOC Key does not exists.");
            }

        } else {
            KSLogger.e(null, TAG, "Key Store is null.");
        }

        return isDeleted;
    }

    synchronized public boolean isKeyExists() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        boolean isExists = false;

        if(!mIsInitialized){
            initialize();
        }

        if (mKeyStore != null) {

            if (mKeyStore.containsAlias("KS_PKOC_READER_CREDENTIALS_KEY")) {
                KSLogger.i(null, TAG, "PKOC Key exists.");
                isExists = true;
            } else {
                KSLogger.i(null, TAG, "PKOC Key does not exists.");
            }

        } else {
            KSLogger.e(null, TAG, "Key Store is null.");
        }

        return isExists;
    }

    /**
     * Returns true at once when the cache is already filled. Otherwise it loads the keystore if
     * needed and reads the entry; exceptions are logged and give false, and a missing or
     * non-private-key entry also gives false and leaves mIsKeysLoaded unset so the next call tries
     * again.
     */
    private synchronized boolean loadKeysIfRequired() {
        boolean isKeysReady = true;
        if(!mIsInitialized || !mIsKeysLoaded) {
            isKeysReady = false;

            try {
                if(!mIsInitialized) {
                    initialize();
                }

                if(mIsInitialized && !mIsKeysLoaded) {
                    final KeyStore.Entry keyEntry = mKeyStore.getEntry("KS_PKOC_READER_CREDENTIALS_KEY", null);
                    if(keyEntry instanceof KeyStore.PrivateKeyEntry) {
                        mPrivateKey = ((KeyStore.PrivateKeyEntry) keyEntry).getPrivateKey();
                        mPublicKeyBytes = mKeyStore.getCertificate("KS_PKOC_READER_CREDENTIALS_KEY").getPublicKey().getEncoded();
                    }

                    // Both halves must be present; a half-filled cache never counts as loaded.
                    isKeysReady = mPrivateKey != null && mPublicKeyBytes != null;
                    if(isKeysReady) {
                        mIsKeysLoaded = true;
                    }
                }

                KSLogger.e(null, TAG, "Keystore Loaded - " + mIsInitialized + ", Key Initialized - " + mIsKeysLoaded);
            } catch (CertificateException | KeyStoreException | UnrecoverableEntryException | NoSuchAlgorithmException | IOException exception) {
                KSLogger.exception(null, TAG, exception);
            }
        }
        return isKeysReady;
    }

    private synchronized void invalidateKeys() {
        mIsKeysLoaded = false;
        mPrivateKey = null;
        mPublicKeyBytes = null;
    }

    /**
     * Two lowercase hex digits per byte; masking with 0xff turns a negative byte such as -1 into
     * 255, giving "ff" rather than a sign-extended value. An empty array gives "".
     */
    private String convertByteArrayToHexString(byte[] byteArray) {
        StringBuilder builder = new StringBuilder();
        for (byte aByteArray : byteArray) {
            builder.append(String.format("%02x", aByteArray & 0xff));
        }
        return builder.toString();
    }

    // Converts a DER encoded ECDSA signature into raw R || S (32 bytes each).
    private byte[] removeASNHeaderFromSignature(byte[] signature) {
        byte[] bytes = null;

        KSLogger.d(null, TAG, "Signature Length - ***** " + signature.length);
        if (signature.length == 64) {
            bytes = signature;
        } else {
            bytes = new byte[0x40];
            int startIndex = 0x02;
            // Index 3 is R's length, after the SEQUENCE tag, its length and R's INTEGER tag.
            int rLength = signature[0x03];

            //extract R
            byte[] R = new byte[0x20];
            KSLogger.d(null, TAG, "rLength : " + rLength);
            // A 33-byte R carries a leading 0x00 sign byte, so reading starts one byte later to
            // skip it.
            int rStartIndex = ((rLength <= 0x20) ? startIndex + 0x02 : startIndex + 0x03);
            int rEndIndex = ((rLength > 0x20) ? 0x20 : rLength);
            // A shorter R is right-aligned and left-padded with zeros. Example: rLength 31 starts
            // at index 4 and copies 31 bytes into R[1..31]; rLength 33 starts at index 5 and
            // copies 32 bytes into R[0..31].
            int rDest = ((rLength < 0x20) ? 0x20 - rLength : 0x00);
            System.arraycopy(signature, rStartIndex, R, rDest, rEndIndex);

            //extract S
            byte sLength = signature[startIndex + rLength + 0x03];
            byte[] S = new byte[0x20];
            KSLogger.d(null, TAG, "sLength : " + sLength);
            int sStartIndex = ((sLength <= 0x20) ? (startIndex + rLength + 0x04) : (startIndex + rLength + 0x05));
            int sEndIndex = ((sLength > 0x20) ? 0x20 : sLength);
            int sDest = ((sLength < 0x20) ? 0x20 - sLength : 0x00);

            System.arraycopy(signature, sStartIndex, S, sDest, sEndIndex);

            System.arraycopy(R, 0x00, bytes, 0x00, 0x20);
            System.arraycopy(S, 0x00, bytes, 0x20, 0x20);
        }

        return bytes;
    }

    /**
     * Inputs of 65 bytes or fewer are returned as they are. A longer input is read as an X.509
     * SubjectPublicKeyInfo for P-256, 91 bytes, whose last 65 bytes from offset 26 are the 0x04 ||
     * X || Y point.
     */
    public byte[] removeASNHeaderFromPublicKey(byte[] keyBytes) {
        if (keyBytes.length > 65) {
            byte[] temp = new byte[65];
            System.arraycopy(keyBytes, 26, temp, 0, 65);
            keyBytes = temp;
        }

        return keyBytes;
    }


    /**
     * Signs a fresh time-based nonce with the stored key and returns the nonce with the raw R||S
     * signature in hex, or null when no key exists. It reads the entry straight from the keystore
     * and skips the cache.
     */
    public KSDigitalSignatureDetails getDigitalSignature() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, InvalidKeyException, SignatureException, CertificateException, IOException {
        KSDigitalSignatureDetails digitalSignatureDetails = null;

        if(!mIsInitialized){
            initialize();
        }

        if (mKeyStore != null) {

            if (mKeyStore.containsAlias("KS_PKOC_READER_CREDENTIALS_KEY")) {

                KeyStore.Entry keyEntry = mKeyStore.getEntry("KS_PKOC_READER_CREDENTIALS_KEY", null);

                // Nonce as ticks (100 ns units) since 0001-01-01 UTC.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // Multiplying by 10000 turns milliseconds into 100 ns units; at epoch millisecond
                // 0 the nonce would be 621355968000000000.
                long nounce = (calendar.getTimeInMillis() * 10000) + 621355968000000000L;

                Long nounceLong = new Long(nounce);
                String nonce = nounceLong.toString();

                MessageDigest messageDigest = MessageDigest.getInstance(KeyProperties.DIGEST_SHA256);
                // The nonce's decimal string is hashed here and SHA256withECDSA hashes again, so
                // the signature covers SHA-256 of this 32-byte digest, not the nonce text.
                byte[] messageBytes = messageDigest.digest(nonce.getBytes("UTF-8"));

                Signature sig = Signature.getInstance("SHA256withECDSA");
                sig.initSign(((KeyStore.PrivateKeyEntry) keyEntry).getPrivateKey());
                sig.update(messageBytes);
                byte[] signatureBytes = sig.sign();

                signatureBytes = removeASNHeaderFromSignature(signatureBytes);

                digitalSignatureDetails = new KSDigitalSignatureDetails();
                digitalSignatureDetails.setNonce(nonce);
                digitalSignatureDetails.setDigitalSignature(convertByteArrayToHexString(signatureBytes));

            } else {
                KSLogger.i(null, TAG, "PKOC Key does not exists.");
            }

        } else {
            KSLogger.e(null, TAG, "Key Store is null.");
        }

        return digitalSignatureDetails;
    }

    /**
     * Returns the full encoded public key, header included, not the 65-byte point; null when
     * loading fails.
     */
    public synchronized byte[] getPublicKeyBytes() {
        return loadKeysIfRequired() ? mPublicKeyBytes : null;
    }

    /**
     * Returns null unless sessionCode is non-empty and exactly the same length as the public
     * point, normally 65 bytes. Each output byte is sessionCode[i] XOR point[i], so 0xFF against
     * the 0x04 prefix gives 0xFB, and XORing the result with the same session code gives the point
     * back.
     */
    public byte[] getObfuscatedPublicKeyBytes(byte[] sessionCode){
        byte[] obfuscatedKeyBytes = null;
        if(loadKeysIfRequired()) {
            byte[] publicKey = removeASNHeaderFromPublicKey(mPublicKeyBytes);

            if (sessionCode != null && publicKey != null && sessionCode.length > 0 && publicKey.length > 0 && sessionCode.length == publicKey.length) {

                int length = sessionCode.length;
                obfuscatedKeyBytes = new byte[length];

                for (int i = 0; i < length; i++) {
                    obfuscatedKeyBytes[i] = (byte) (sessionCode[i] ^ publicKey[i]);
                }
            }
        } else{
            KSLogger.e(null, TAG, "Public or Private Key were not loaded successfully.");
        }
        return obfuscatedKeyBytes;
    }

    /**
     * Returns the 65-byte 0x04 || X || Y point from the cached key, or null when the key cannot be
     * loaded.
     */
    public byte[] getUncompressedPublicKeyBytes(){
        byte[] uncompressedKeyBytes = null;
        if(loadKeysIfRequired()) {
            uncompressedKeyBytes = removeASNHeaderFromPublicKey(mPublicKeyBytes);
        } else{
            KSLogger.e(null, TAG, "Public or Private Key were not loaded successfully.");
        }
        return uncompressedKeyBytes;
    }

    /**
     * The input is hashed inside SHA256withECDSA, so callers pass the message itself. The result
     * is 64 bytes of R || S, or null when loading or signing fails.
     */
    public byte[] getDigitalSignatureBytes(byte[] text) {
        byte[] signature = null;
        if(loadKeysIfRequired()) {
            try {
                Signature rs = Signature.getInstance("SHA256withECDSA");
                rs.initSign(mPrivateKey);

                rs.update(text);
                byte[] digitalSignature = rs.sign();

                signature = digitalSignature;
            } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException exception) {
                KSLogger.exception(null, TAG, exception);
            }
        }

        return (signature != null && signature.length > 0) ? removeASNHeaderFromSignature(signature) : signature;
    }

    /**
     * Encrypts the 65-byte public point with AES-CBC and PKCS5 padding, giving 80 bytes because
     * padding rounds up to the next 16-byte block. Any failure, including a wrong key type, is
     * logged and gives null.
     */
    public byte[] getEncryptedPublicKeyBytes(SecretKey encryptionKey){
        byte[] uncompressedKeyBytes = null;
        if(loadKeysIfRequired()) {
            try {
                final byte[] iv = new byte[16];
                AlgorithmParameterSpec ivParams = new IvParameterSpec(iv);

                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, ivParams);
                byte[] publicKey = removeASNHeaderFromPublicKey(mPublicKeyBytes);

                uncompressedKeyBytes = cipher.doFinal(publicKey);
            } catch(Exception exception){
                KSLogger.exception(null, TAG, exception);
            }
        }
        return uncompressedKeyBytes;
    }
}
