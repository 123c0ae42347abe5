/*
 * Keeps the site end-to-end keys received for mobile credentials, with an in-memory list kept in
 * step with the database, and publishes additions, removals and errors through Rx subjects. As a
 * child of the updates service, save writes each add-or-update or delete to the database and the
 * list, and onAfterSave then emits the change event and makes sure the device's own EC key pair
 * exists. The device key pair is created when none is stored, its private scalar saved in the
 * database wrapped by an Android keystore AES key (an RSA-wrapped form is also read), and cached
 * in mECKeyPair. encrypt builds a DER message from a fresh ephemeral key pair, AES-CBC ciphertext,
 * IV and an HMAC-SHA256 tag; decrypt parses it, checks the tag using the device private key and
 * then decrypts.
 */
package com.mellarel.security.mobileaccess;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.libasn.AsnObject;
import com.mellarel.security.libasn.AsnTag;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.bouncycastle.math.ec.ECPoint;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * E2E Encryption support.  Keeps the site E2E keys of credentials,
 * and encrypts and decrypts E2E messages.
 */
class E2eEncryptionService implements ChildUpdateServiceDelegate {
    private static final Logger LOG = LoggerFactory.getLogger(E2eEncryptionService.class);

    /**
     * Bouncy Castle provider name, used with EC_ALGORITHM_STRING for key generation, key factories
     * and the ECDH key agreement.
     */
    private static final String PROVIDER = "BC";
    private static final String EC_ALGORITHM_STRING = "ecdh";
    private static final String ELLIPTIC_CURVE_NAME = "secp256r1";
    private static final String RSA_EC_ENCRYPTOR_KEY_ALIAS = "EcRsaKey";
    /**
     * Both prefixes are exactly four characters, which is what setupECKeys relies on when it
     * splits a stored value with substring(0, 4) and substring(4).
     */
    private static final String RSA_IDENTIFIER = "RSA-";
    private static final String AES_IDENTIFIER = "AES-";
    /**
     * AES-CBC with PKCS7 padding serves both for wrapping the stored EC private key and for
     * encrypting E2E messages; ciphertext length is always a multiple of 16 bytes.
     */
    private static final String AES_TRANSFORMATION = "AES/CBC/PKCS7Padding";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    @NonNull
    private final DatabaseOpener mOpenDatabase;
    @NonNull
    private final Context mContext;
    /**
     * One entry per credential id is kept here: save replaces the entry for a credential rather
     * than appending a second, and lookups stop at the first match.
     */
    @NonNull
    private final List<SiteE2eKey> mSiteE2eKeys;
    /**
     * Filled by save with the keys it removed and read by onAfterSave when it builds the change
     * event, so it holds only removals from the most recent save.
     */
    @NonNull
    private final List<SiteE2eKey> mRemovedSiteE2eKeys = new ArrayList<>();
    /**
     * PublishSubject does not replay past events, which is why getSiteE2eKeyUpdates prepends a
     * snapshot for new subscribers.
     */
    @NonNull
    private final PublishSubject<SiteE2eKeyUpdateEvent> mChangeSubject = PublishSubject.create();
    @NonNull
    private final PublishSubject<EncryptionError> mErrorSubject = PublishSubject.create();

    /**
     * Named-curve parameters are turned into a plain ECParameterSpec (curve, G, N, H) so keys can
     * be rebuilt from a raw private scalar or an encoded point.
     */
    private final ECNamedCurveParameterSpec ecNamedCurveParameterSpec = ECNamedCurveTable.getParameterSpec(ELLIPTIC_CURVE_NAME);
    private final ECParameterSpec ecParameterSpec = new ECParameterSpec(ecNamedCurveParameterSpec.getCurve(), ecNamedCurveParameterSpec.getG(),
                                                                        ecNamedCurveParameterSpec.getN(), ecNamedCurveParameterSpec.getH());

    /**
     * Null until getECKeyPair first loads or generates the device key pair; afterwards every
     * caller gets this cached instance.
     */
    @Nullable
    private ECKeyPair mECKeyPair;

    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * Field initialisers, including both subjects and the curve parameters, run before this body,
     * so loadSiteE2eKeys can already emit on mErrorSubject.
     */
    public E2eEncryptionService(@NonNull DatabaseOpener openDatabase,
                                @NonNull Context context,
                                @NonNull UpdatesService updatesService) {
        mOpenDatabase = openDatabase;
        mContext = context;

        updatesService.addChildService(this);

        // Keys are read once here; afterwards the list changes only through save and
        // deleteKeysForCredential.
        mSiteE2eKeys = loadSiteE2eKeys();
    }

    /**
     * A subscriber first receives every currently known key as an "added" event (when there are
     * any), then the live events from mChangeSubject; with no keys it gets only the live stream.
     */
    @NonNull
    Observable<SiteE2eKeyUpdateEvent> getSiteE2eKeyUpdates() {
        if (!mSiteE2eKeys.isEmpty()) {
            return Observable.merge(Observable.just(new SiteE2eKeyUpdateEvent(mSiteE2eKeys, Collections.emptyList())), mChangeSubject);
        } else {
            return mChangeSubject;
        }
    }

    @NonNull
    Observable<EncryptionError> getSiteE2eKeyErrors() {
        return mErrorSubject;
    }

    /**
     * Returns the uncompressed point encoding of the device public key: a leading 0x04 byte
     * followed by the X and Y coordinates, 65 bytes on a 256-bit curve. Generates or loads the key
     * pair first if needed.
     */
    @NonNull
    byte[] getOurPublicKey() throws EncryptionError {
        return getECKeyPair().getPublicKey().getQ().getEncoded(false);
    }

    @Override
    public ChildServiceType getServiceType() {
        return ChildServiceType.E2E_ENCRYPTION;
    }

    /**
     * Applies each site key update for one credential to both the database and the in-memory list.
     * Failures for one update are reported through onError and do not stop the rest. The returned
     * object is what onAfterSave casts back to a List<SiteE2eKeyUpdate>, so it must be such a
     * list.
     */
    @NonNull
    @Override
    public Object save(@NonNull Database database,
                       @NonNull MobileCredential credential,
                       @NonNull MobileCredentialUpdate update) {
        // Cleared before the empty check so that an empty update still leads onAfterSave to report
        // no removals.
        mRemovedSiteE2eKeys.clear();

        if (update.siteE2eKeys.isEmpty()) {
            return Collections.emptyList();
        }

        for (SiteE2eKeyUpdate siteE2eKeyUpdate : update.siteE2eKeys) {

            // Check whether there is an existing key in the database
            int indexOfExistingKey = -1;
            // Recomputed for every update because earlier iterations may have added or removed
            // entries, which shifts indexes.
            for (int i = 0; i < mSiteE2eKeys.size(); i++) {
                if (mSiteE2eKeys.get(i).getCredentialId().equals(credential.getId())) {
                    indexOfExistingKey = i;
                    break;
                }
            }

            if (siteE2eKeyUpdate.updateType == CloudItemUpdateType.ADD_OR_UPDATE) {
                try {
                    // The credential id is Base64 text in memory but stored as decoded bytes in
                    // the database; the key itself arrives as Base64 without line wraps.
                    database.addSiteE2eKey(new Database.SiteE2eKey(Util.decodeBase64(credential.getId()),
                                                                   Base64.decode(siteE2eKeyUpdate.siteE2eKey, Base64.NO_WRAP)));
                    SiteE2eKey siteE2eKey = new SiteE2eKey(credential.getId(), Base64.decode(siteE2eKeyUpdate.siteE2eKey, Base64.NO_WRAP));

                    LOG.info("Site E2E Key received for credential {}", credential.getId());

                    // The in-memory list changes only after the database write succeeded, so a
                    // failed write leaves both sides unchanged.
                    if (indexOfExistingKey >= 0) {
                        mSiteE2eKeys.set(indexOfExistingKey, siteE2eKey);
                    } else {
                        mSiteE2eKeys.add(siteE2eKey);
                    }
                } catch (Exception e) {
                    LOG.error("Error trying to add Site E2e key to the database", e);

                    // Routed through onError so the failure reaches mErrorSubject subscribers as
                    // an AddKeyFailure.
                    onError(credential, new EncryptionError.AddKeyFailure(e));
                }
            } else if (siteE2eKeyUpdate.updateType == CloudItemUpdateType.DELETE) {
                try {
                    // Deletes every stored key for the credential, not only the one matched in
                    // memory.
                    database.deleteSiteE2eKeysForCredential(Util.decodeBase64(credential.getId()));

                    LOG.info("Site E2E Key removed from credential {}", credential.getId());

                    // A delete for a credential with no key in memory still clears the database
                    // but adds nothing to the removed list.
                    if (indexOfExistingKey != -1) {
                        SiteE2eKey removedKey = mSiteE2eKeys.remove(indexOfExistingKey);
                        mRemovedSiteE2eKeys.add(removedKey);
                    }
                } catch (Exception e) {
                    LOG.error("Error trying to delete Site E2e Key from database", e);

                    onError(credential, new EncryptionError.DeleteKeyFailure(e));
                }
            }
        }

        return update.siteE2eKeys;
    }

    @Override
    public void onSharedCredentialsRevoked(@NonNull Collection<RevokedSharedCredential> credentials) {

    }

    /**
     * Emits one change event per save: the added keys are those in memory whose Base64 form and
     * credential id match an ADD_OR_UPDATE entry, so an update whose database write failed in save
     * is not reported.
     */
    @Override
    public void onAfterSave(@NonNull MobileCredential credential, @NonNull Object o) {
        /* Signal the update to listeners */
        //noinspection unchecked
        List<SiteE2eKeyUpdate> siteE2eKeyUpdates = (List<SiteE2eKeyUpdate>)o;

        List<SiteE2eKey> addedSiteE2eKeys = new ArrayList<>();
        for (SiteE2eKeyUpdate update : siteE2eKeyUpdates) {
            if (update.updateType == CloudItemUpdateType.ADD_OR_UPDATE) {
                for (SiteE2eKey siteE2eKey : mSiteE2eKeys) {
                    // Matching compares re-encoded stored bytes with the incoming string, so it
                    // relies on Util.encodeBase64 producing the same text as the update carried.
                    if (Util.encodeBase64(siteE2eKey.getSiteE2eKey()).equals(update.siteE2eKey) &&
                            siteE2eKey.getCredentialId().equals(credential.getId())) {
                        addedSiteE2eKeys.add(siteE2eKey);
                        break;
                    }
                }
            }
        }

        mChangeSubject.onNext(new SiteE2eKeyUpdateEvent(addedSiteE2eKeys, mRemovedSiteE2eKeys));

        // Forces the device key pair to exist once keys are known; any failure is only logged, and
        // later calls to getECKeyPair will try again because mECKeyPair stays null.
        try {
            // Ensure EC keypair is ready
            getECKeyPair();
        } catch (EncryptionError | Exception e) {
            LOG.error("Failed to generate or obtain E2e Keys. E2e services may be unavailable.", e);
        }
    }

    /**
     * A MobileCredentialNotFound error removes all keys for the credential instead of being
     * published; any other throwable reaches mErrorSubject, wrapped in EncryptionError.Unexpected
     * unless it already is an EncryptionError.
     */
    @Override
    public void onError(@NonNull MobileCredential credential, @NonNull Throwable exception) {
        if (exception instanceof CloudNetworkConnectionError.MobileCredentialNotFound) {
            // Errors are swallowed here because deleteKeysForCredential has already published a
            // DeleteKeyFailure before throwing.
            try {
                deleteKeysForCredential(credential);
            } catch (Exception | EncryptionError e) {
                return;
            }

            LOG.info("Associated Site Keys deleted for credential {}", credential);

            return;
        }

        EncryptionError encryptionError;

        if (exception instanceof EncryptionError) {
            encryptionError = (EncryptionError)exception;
        } else {
            encryptionError = new EncryptionError.Unexpected(exception);
        }

        mErrorSubject.onNext(encryptionError);
    }

    /**
     * Sends the key as JSON {"e2ePublicKey": "<Base64>"} to the entrypoint's e2e update link. When
     * the entrypoint has no e2e feature, nothing is posted and the observable emits a single null.
     */
    @NonNull
    Observable<Void> postE2ePublicKeyToCloud(@NonNull final CloudSession cloudSession,
                                             @NonNull byte[] e2ePublicKey) {
        final JSONObject e2ePublicKeyJson;

        try {
            String binaryEncodedKey = Util.encodeBase64(e2ePublicKey);
            e2ePublicKeyJson = new JSONObject().put("e2ePublicKey", binaryEncodedKey);
        } catch (Exception e) {
            // put() is not expected to fail here, so treat it as fatal.
            throw new FatalError("Cannot build e2ePublicKey JSON object!", e);
        }

        final E2eFeature e2eFeature = cloudSession.getEntrypoint().e2e;
        if(e2eFeature == null) {
            LOG.error("Cloud doesn't support new format e2e");
            return Observable.just(null);
        }

        return postE2ePublicKeyInternal(cloudSession, e2eFeature.updateKey.href, e2ePublicKeyJson);
    }

    /**
     * Maps the HTTP status to a result: 204 emits null, 404 errors with MobileCredentialNotFound,
     * other codes error with UnexpectedStatusCode.
     */
    @NonNull
    private Observable<Void> postE2ePublicKeyInternal(@NonNull final CloudSession cloudSession,
                                                      @NonNull final URI updateKeyHref,
                                                      @NonNull final JSONObject e2ePublicKeyJson) {
        return cloudSession.post(updateKeyHref, e2ePublicKeyJson)
            .flatMap(new Func1<JsonHttpResponse, Observable<Void>>() {
                @Override
                public Observable<Void> call(JsonHttpResponse response) {
                    switch (response.getStatusCode()) {
                        case 204:
                            return Observable.just(null);

                        // Each 401 recreates the session and repeats the same post against the new
                        // session with the same link and body.
                        case 401:
                            return cloudSession.recreate()
                                    .flatMap(new Func1<CloudSession, Observable<Void>>() {
                                        @Override
                                        public Observable<Void> call(CloudSession recreatedSession) {
                                            return postE2ePublicKeyInternal(recreatedSession, updateKeyHref, e2ePublicKeyJson);
                                        }
                                    });

                        case 404:
                            return Observable.error(new CloudNetworkConnectionError.MobileCredentialNotFound());

                        default:
                            return Observable.error(
                                    new CloudNetworkConnectionError.UnexpectedStatusCode(response.getStatusCode()));
                    }
                }
            });
    }

    /**
     * Converts database rows into in-memory entries, turning the stored credential id bytes back
     * into the Base64 string form used everywhere else in this class.
     */
    @NonNull
    private List<SiteE2eKey> loadSiteE2eKeys() {
        List<SiteE2eKey> siteE2eKeys = new ArrayList<>();

        try (Database database = mOpenDatabase.openDatabase()) {
            for (Database.SiteE2eKey siteE2eKey : database.getSiteE2eKeys()) {
                siteE2eKeys.add(new SiteE2eKey(Util.encodeBase64(siteE2eKey.credentialId), siteE2eKey.siteE2eKey));
            }
        } catch (Exception e) {
            LOG.error("Loading Site keys from the database failed", e);

            // On any failure the service starts with an empty list instead of failing
            // construction, after publishing a GetKeyFailure.
            mErrorSubject.onNext(new EncryptionError.GetKeyFailure(null, e));

            return new ArrayList<>();
        }

        return siteE2eKeys;
    }

    /**
     * Removes all site keys for a credential from the database and then from memory; throws
     * DeleteKeyFailure, after publishing it, when the database step fails.
     */
    void deleteKeysForCredential(@NonNull MobileCredential credential) throws EncryptionError {
        List<SiteE2eKey> linkedKeys = new ArrayList<>();

        for (SiteE2eKey key : mSiteE2eKeys) {
            if (key.getCredentialId().equals(credential.getId())) {
                linkedKeys.add(key);
            }
        }

        // The matching keys are collected before this step and removed from memory only
        // afterwards, so a failed database delete leaves the in-memory list untouched.
        try (Database database = mOpenDatabase.openDatabase()) {
            database.deleteSiteE2eKeysForCredential(Util.decodeBase64(credential.getId()));
        } catch (Exception e) {
            LOG.error("Failed to delete Site E2e Keys linked to deleted mobile credential {}", credential);
            EncryptionError.DeleteKeyFailure deleteKeyFailure = new EncryptionError.DeleteKeyFailure(e);
            mErrorSubject.onNext(deleteKeyFailure);

            throw deleteKeyFailure;
        }

        mSiteE2eKeys.removeAll(linkedKeys);
    }

    /**
     * Encrypts for the holder of publicKey using a fresh ephemeral EC key pair per call. The
     * SHA-256 of the ECDH secret gives 32 bytes: 16 for AES-128 and 16 for HMAC. For example a
     * 20-byte message pads to 32 bytes of ciphertext. The output is a DER sequence of the outer
     * identifier followed by four identifier-tagged sections: ciphertext, IV, ephemeral public key
     * and MAC.
     */
    @NonNull
    byte[] encrypt(@NonNull byte[] message, @NonNull Key publicKey) throws Exception, EncryptionError {
        byte[] iv = getRandomBytes(); // AES initialization vector of 128 bits

        // Each part is wrapped in its own sequence of identifier plus bit string; decrypt finds
        // parts by identifier, not by position.
        AsnObject iV = AsnObject.sequence(new AsnObject[] {
            AsnObject.objectIdentifier("1.2.999.6.9.1.2"),
            AsnObject.bitString(iv)
        });

        // Creating local ECKeyPair for ECDH, and utilising the local private key and received public key to create the shared secret.
        final ECKeyPair keyPair = generateECKeypair();
        // Only the ephemeral private key and the recipient's key are used, so the recipient
        // rebuilds the same secret from its own private key and the ephemeral public key in the
        // message.
        final byte[] shared = createSharedSecret(keyPair.getPrivateKey(), publicKey);
        // createSharedSecret hashes with SHA-256, so the result is always 32 bytes and both
        // 16-byte halves below exist.
        Util.Assert(shared.length == 32);

        // The first 16 bytes of the shared secret are the AES key.
        byte[] key1 = Arrays.copyOfRange(shared, 0, 16);
        // Creating an SecretKeySpec based on our key for AES algorithm.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key1, "AES");
        final byte[] ciphertext = encryptUsingAES(message, secretKeySpec, iv);

        AsnObject cipherText = AsnObject.sequence(new AsnObject[] {
                    AsnObject.objectIdentifier("1.2.999.6.9.1.3"),
                    AsnObject.bitString(ciphertext)
                    });

        // The same uncompressed encoding is placed in the message and fed into the MAC, so the
        // receiver's verifyMac over the received bytes matches.
        final ECPublicKey ephemeralPublicKey = keyPair.getPublicKey();

        // Our ephemeral public key, in its own section
        AsnObject publicKeySection = AsnObject.sequence(new AsnObject[] {
            AsnObject.objectIdentifier("1.2.999.6.9.1.1"),
            AsnObject.bitString(ephemeralPublicKey.getQ().getEncoded(false))
        });

        // The last 16 bytes of the shared secret are the MAC key; the MAC covers ciphertext, IV and our ephemeral public key.
        byte[] macBytes = hmac(Arrays.copyOfRange(shared, 16, 32),
                               ArrayUtils.concat(ciphertext, iv, ephemeralPublicKey.getQ().getEncoded(false)));

        AsnObject mac = AsnObject.sequence(new AsnObject[] {
                    AsnObject.objectIdentifier("1.2.999.6.9.1.4"),
                    AsnObject.bitString(macBytes)
                        });

        // The order of the outer children does not matter to decrypt, which picks each section by
        // its identifier.
        AsnObject aSNSequenceMain = AsnObject.sequence(new AsnObject[] {
                                                AsnObject.objectIdentifier("1.2.999.6.9.1"),
                                                /*cipher text*/ cipherText,
                                                /*iv*/ iV,
                                                /*public key*/ publicKeySection,
                                                /*mac*/ mac});

        return aSNSequenceMain.derEncode();
    }

    /**
     * Reverses encrypt for messages addressed to the device key pair. Parsing takes the outer
     * identifier and each inner sequence's identifier and value; an inner sequence without an
     * identifier, or any of the five parts missing, throws DeserializationError. The MAC is
     * checked before any AES work, so a tampered message throws SignatureVerificationError without
     * being decrypted.
     */
    @NonNull
    byte[] decrypt(@NonNull byte[] encryptedData) throws EncryptionError, Exception {
        AsnObject asnObject = AsnObject.derDecode(encryptedData);
        if (asnObject == null) {
            throw new EncryptionError.DeserializationError("encryptedBytes is not a parseable ASN Object");
        }

        if (!asnObject.getTag().equals(AsnTag.Simple.SEQUENCE)) {
            throw new EncryptionError.DeserializationError("encryptedBytes was not a sequence");
        }

        byte[] iv = null, publicKeyOfSiteBytes = null, cipherText = null, macBytes = null;
        String messageNumber = null;

        // A sequence with no children leads to the missing-part error below rather than a
        // NullPointerException.
        List<AsnObject> objects = asnObject.getChildren() != null ? asnObject.getChildren() : new ArrayList<AsnObject>();
        for (AsnObject object : objects) {
            if (object.getTag().equals(AsnTag.Simple.OBJECT_IDENTIFIER)) {
                // The outer identifier only has to be present; its value is not checked.
                messageNumber = AsnObject.decodeObjectIdentifier(object.getValue() != null ? object.getValue() : new byte[0]);
            } else if (object.getTag().equals(AsnTag.Simple.SEQUENCE)) {
                String objectIdentifier = null;
                byte[] value = null;

                // Within an inner sequence the last non-identifier child wins as the value, and a
                // later identifier replaces an earlier one.
                for (AsnObject subObject : object.getChildren() != null ? object.getChildren() : new ArrayList<AsnObject>()) {
                    if (subObject.getTag().equals(AsnTag.Simple.OBJECT_IDENTIFIER)) {
                        objectIdentifier = AsnObject.decodeObjectIdentifier(subObject.getValue() != null ? subObject.getValue() : new byte[0]);
                    } else {
                        value = subObject.getValue();
                    }
                }

                if (objectIdentifier == null) {
                    throw new EncryptionError.DeserializationError("ASN Object is corrupt during decryption");
                }

                // Unknown identifiers are ignored, and a repeated identifier overwrites the
                // earlier value.
                switch (objectIdentifier) {
                    case "1.2.999.6.9.1.1":
                        publicKeyOfSiteBytes = value;
                        break;

                    case "1.2.999.6.9.1.2":
                        iv = value;
                        break;

                    case "1.2.999.6.9.1.3":
                        cipherText = value;
                        break;

                    case "1.2.999.6.9.1.4":
                        macBytes = value;
                        break;
                }
            }
        }

        if (messageNumber == null ||
            cipherText == null ||
            iv == null ||
            publicKeyOfSiteBytes == null ||
            macBytes == null) {
            throw new EncryptionError.DeserializationError("Failed to deserialize E2e ASN Object correctly");
        }

        // The sender's ephemeral public key must be a point on the curve; decodePoint failures
        // surface as KeyCreationError.
        final Key publicKey = parsePublicKeyBytes(publicKeyOfSiteBytes);

        // Uses the device's long-term private key, so only messages built against getOurPublicKey
        // or encryptForInternal can be decrypted here.
        final byte[] shared = createSharedSecret(getECKeyPair().getPrivateKey(), publicKey);
        Util.Assert(shared.length == 32);

        // The MAC key is the second 16-byte half of the shared secret, matching the half used in
        // encrypt.
        final boolean macVerified = verifyMac(cipherText,
                                              iv,
                                              publicKeyOfSiteBytes,
                                              macBytes,
                                              Arrays.copyOfRange(shared, 16, 32));
        if (!macVerified) {
            throw new EncryptionError.SignatureVerificationError("HMAC verification failed. Aborting decryption");
        }

        byte[] key1 = Arrays.copyOfRange(shared, 0, 16);
        SecretKeySpec sks = new SecretKeySpec(key1, "AES");
        return decryptUsingAES(cipherText, sks, iv);
    }

    // Simple method that handles encrypting for our own public key
    @NonNull
    byte[] encryptForInternal(byte[] clearText) throws EncryptionError, Exception {
        // Encrypting to the device's own public key means decrypt on this device can later recover
        // the data.
        return encrypt(clearText, getECKeyPair().getPublicKey());
    }

    /**
     * The compressed point encoding is 33 bytes: one prefix byte then the 32-byte X coordinate.
     * Dropping the prefix leaves X, shown as 32 space-separated hex pairs. The credential argument
     * does not affect the result.
     */
    @Nullable
    String getDevicePublicKeyAsHex(@NonNull MobileCredential mobileCredential) throws EncryptionError {
        byte[] publicKeyBytes = getECKeyPair().getPublicKey().getQ().getEncoded(true);
        Util.Assert(publicKeyBytes.length == 33);

        return toSpacedHexString(Arrays.copyOfRange(publicKeyBytes, 1, 33));
    }

    /**
     * Shows bytes 1 to 32 of the stored site key for the credential as spaced hex, or returns null
     * when no key is stored; a stored key shorter than 33 bytes is padded with zero bytes by
     * Arrays.copyOfRange.
     */
    @Nullable
    String getSitePublicKeyAsHex(@NonNull MobileCredential mobileCredential) {
        int indexOfExistingKey = -1;
        for (int i = 0; i < mSiteE2eKeys.size(); i++) {
            if (mSiteE2eKeys.get(i).getCredentialId().equals(mobileCredential.getId())) {
                indexOfExistingKey = i;
                break;
            }
        }

        return indexOfExistingKey == -1 ? null : toSpacedHexString(Arrays.copyOfRange(mSiteE2eKeys.get(indexOfExistingKey).getSiteE2eKey(), 1, 33));
    }

    /**
     * Returns the cached pair or loads or creates it; any failure, including a corrupted stored
     * key, comes out as KeyCreationError.
     */
    @NonNull
    private ECKeyPair getECKeyPair() throws EncryptionError {
        if (mECKeyPair != null) {
            return mECKeyPair;
        }

        try (Database database = mOpenDatabase.openDatabase()) {
            return setupECKeys(database);
        } catch (Exception e) {
            throw new EncryptionError.KeyCreationError("Failed to access or create EC Keypair", e);
        }
    }

    /**
     * Rebuilds the key pair from the database, or generates and stores a new one when nothing is
     * stored. A stored value is a four-character algorithm prefix followed by the Base64
     * ciphertext of the private scalar.
     */
    @NonNull
    private ECKeyPair setupECKeys(@NonNull Database database) throws EncryptionError, Exception {
        String encryptedSecretKeyBase64 = database.getEncryptedE2eSecretKey();

        if (encryptedSecretKeyBase64 == null) {
            /* No keys exist, generate keys */
            ECKeyPair ecKeyPair = generateECKeypair();
            // Must be cached before the next line: getEncryptedSecretKeyAsBase64 calls
            // getECKeyPair, which without the cache would reach setupECKeys again, find no stored
            // key and generate over and over.
            mECKeyPair = ecKeyPair;

            // New keys are always wrapped with the keystore AES key; the RSA branch below only
            // reads values stored with the RSA prefix.
            database.setEncryptedE2eSecretKey(getEncryptedSecretKeyAsBase64(database));

            return ecKeyPair;
        } else {
            // If not null then we have an encrypted private key in our database and we must extract it in order to rebuild our keypair
            final byte[] encryptedSecretKey = Base64.decode(encryptedSecretKeyBase64.substring(4), Base64.NO_WRAP);

            // The first four characters identify the algorithm used to encrypt our private key.
            String identifier = encryptedSecretKeyBase64.substring(0, 4);

            byte[] decryptedSecretKeyBytes;
            switch (identifier) {
                case AES_IDENTIFIER:
                    decryptedSecretKeyBytes = decryptUsingAesWithKey(encryptedSecretKey, getAesEcEncryptorKey());
                    break;
                case RSA_IDENTIFIER:
                    decryptedSecretKeyBytes = decryptUsingRsaWithKey(encryptedSecretKey, getRsaEcEncryptorKey());
                    break;
                // Clearing the unreadable value means the next getECKeyPair call generates a fresh
                // key pair instead of failing again.
                default:
                    database.setEncryptedE2eSecretKey(null);

                    throw new EncryptionError.GetKeyFailure("Encrypted secret key is corrupted", null);
            }

            // The bytes come from BigInteger.toByteArray in getEncryptedSecretKeyAsBase64, so
            // reading them back as a signed big-endian number restores the same scalar, including
            // a leading 0x00 sign byte.
            BigInteger secretKeyBigInt = new BigInteger(decryptedSecretKeyBytes);
            final ECPrivateKeySpec ecPrivateKeySpec = new ECPrivateKeySpec(secretKeyBigInt, ecParameterSpec);
            final PrivateKey privateKey = KeyFactory.getInstance(EC_ALGORITHM_STRING, PROVIDER).generatePrivate(ecPrivateKeySpec);
            // The public key is not stored; it is recomputed from the private scalar each time the
            // pair is loaded.
            final ECPublicKey publicKey = (ECPublicKey)calculatePublicKeyFromSecret(privateKey);

            mECKeyPair = new ECKeyPair(publicKey, (ECPrivateKey)privateKey);
            return mECKeyPair;
        }
    }

    /**
     * Wraps the device private scalar with the keystore AES key and adds the AES prefix. As a side
     * effect encryptUsingAesWithKey stores the cipher's IV in the database, which
     * decryptUsingAesWithKey needs later.
     */
    @NonNull
    private String getEncryptedSecretKeyAsBase64(@NonNull Database database) throws EncryptionError, Exception {
        byte[] encryptedSecretKeyBytes = encryptUsingAesWithKey(database,
                                                                getECKeyPair().getPrivateKey().getD().toByteArray(),
                                                                getAesEcEncryptorKey());

        return AES_IDENTIFIER + Util.encodeBase64(encryptedSecretKeyBytes);
    }

    /**
     * Returns the keystore AES key under alias "EcAesKey", creating it for CBC with PKCS7 padding
     * when absent.
     */
    @TargetApi(23)
    @NonNull
    private SecretKey getAesEcEncryptorKey() throws Exception {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        // check to see if android keystore contains an entry with the alias "EcAesKey"
        Enumeration<String> aliases = ks.aliases();
        // Scans every alias and stops at the first exact match; when none matches, a new key is
        // generated under that alias.
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (alias.equals("EcAesKey")) {
                // load aes key from android keystore
                return (SecretKey) ks.getKey("EcAesKey", null);
            }
        }

        final KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,"AndroidKeyStore");

        final KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("EcAesKey",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

        // With StrongBox available it tries a StrongBox-backed key first; if that generation
        // throws, the builder is switched off StrongBox and generation falls through to the
        // ordinary path below.
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)) {
            // If the device supports Strongbox then use it.
            LOG.trace("Generating Keypair using Strongbox.");

            builder.setIsStrongBoxBacked(true);
            keyGenerator.init(builder.build());
            try {
                return keyGenerator.generateKey();
            } catch (Exception e) {
                LOG.error("Unable to generate key using Strongbox. Generating without", e);
                builder.setIsStrongBoxBacked(false);
            }
        } else {
            LOG.trace("Generating Keypair. Phone does not support Strongbox.");
        }

        // else generate it traditionally without Strongbox
        keyGenerator.init(builder.build());
        return keyGenerator.generateKey();
    }

    /**
     * Creates an RSA-2048 key pair in the Android keystore under RSA_EC_ENCRYPTOR_KEY_ALIAS, with
     * a self-signed certificate valid from now for 30 years.
     */
    @NonNull
    private KeyPair generateRsaKeyPair()
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // Create the RSA private/public keypair in the Android keystore
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 30);

        // Certificate serial comes from a random long made non-negative.
        BigInteger serialNumber = BigInteger.valueOf(getPositiveRandomLong());

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(mContext)
                .setAlias(RSA_EC_ENCRYPTOR_KEY_ALIAS)
                .setKeySize(2048)
                .setSubject(new X500Principal("CN=Example , O=EXMPL C=NZ"))
                .setSerialNumber(serialNumber)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        generator.initialize(spec);

        return generator.generateKeyPair();
    }

    @NonNull
    private PublicKey getRsaPublicKey()
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
            NoSuchProviderException, InvalidAlgorithmParameterException {

        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        Enumeration<String> aliases = ks.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (alias.equals(RSA_EC_ENCRYPTOR_KEY_ALIAS)) {
                return ks.getCertificate(RSA_EC_ENCRYPTOR_KEY_ALIAS).getPublicKey();
            }
        }

        KeyPair keyPair = generateRsaKeyPair();
        return keyPair.getPublic();
    }

    /**
     * Returns the private RSA key under RSA_EC_ENCRYPTOR_KEY_ALIAS, used to unwrap stored values
     * with the RSA prefix; if the alias is absent a new pair is generated and its private key
     * returned.
     */
    @NonNull
    private PrivateKey getRsaEcEncryptorKey()
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
            UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        Enumeration<String> aliases = ks.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (alias.equals(RSA_EC_ENCRYPTOR_KEY_ALIAS)) {
                return (PrivateKey) ks.getKey(RSA_EC_ENCRYPTOR_KEY_ALIAS, null);
            }
        }

        KeyPair keyPair = generateRsaKeyPair();
        return keyPair.getPrivate();
    }

    /**
     * Derives the public point as Q = d·G on the class curve and wraps it as a Bouncy Castle
     * public key.
     */
    @NonNull
    private Key calculatePublicKeyFromSecret(@NonNull Key key) throws Exception {
        final ECPrivateKey ecPrivateKey = (ECPrivateKey)key;
        final ECPoint pointQ = ecParameterSpec.getG().multiply(ecPrivateKey.getD());
        final ECPublicKeySpec ecPublicKeySpec = new ECPublicKeySpec(pointQ, ecParameterSpec);

        return KeyFactory.getInstance(EC_ALGORITHM_STRING, PROVIDER).generatePublic(ecPublicKeySpec);
    }

    @NonNull
    private byte[] encryptUsingRsaWithKey(@NonNull byte[] bytesToEncrypt, @NonNull Key key) throws Exception {
        final Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        return cipher.doFinal(bytesToEncrypt);
    }

    /**
     * RSA PKCS#1 v1.5 decryption of a stored private scalar with the keystore RSA key.
     */
    @NonNull
    private byte[] decryptUsingRsaWithKey(@NonNull byte[] encryptedBytes,
                                          @NonNull Key key) throws Exception {
        final Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);

        return cipher.doFinal(encryptedBytes);
    }

    /**
     * No IV is passed to init, so the cipher picks one; it is read before doFinal and saved in the
     * single E2E IV slot of the database, replacing any earlier value.
     */
    @NonNull
    private byte[] encryptUsingAesWithKey(@NonNull Database database,
                                          @NonNull byte[] bytesToEncrypt,
                                          @NonNull Key key) throws Exception {
        final Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        // Store IV generated by the Cipher for use when decrypting
        database.setE2eIv(Util.encodeBase64(cipher.getIV()));

        return cipher.doFinal(bytesToEncrypt);
    }

    /**
     * Decrypts with the IV last saved by encryptUsingAesWithKey, read from its own database
     * connection; throws GetKeyFailure when no IV has been stored.
     */
    @NonNull
    private byte[] decryptUsingAesWithKey(
            @NonNull byte[] encryptedBytes,
            @NonNull Key key) throws Exception, EncryptionError {
        final Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        String ivBase64;

        try (Database database = mOpenDatabase.openDatabase()) {
            ivBase64 = database.getE2eIv();
        }

        if (ivBase64 == null) {
            throw new EncryptionError.GetKeyFailure("This function should not be called before an IV has been stored", null);
        }

        byte[] iv = Base64.decode(ivBase64, Base64.NO_WRAP);

        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

        return cipher.doFinal(encryptedBytes);
    }

    /**
     * Generates a 256-bit EC key pair through the Bouncy Castle provider; used both for the device
     * key pair and for each message's ephemeral pair. Any provider failure becomes
     * KeyCreationError.
     */
    @NonNull
    private ECKeyPair generateECKeypair() throws EncryptionError.KeyCreationError {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(EC_ALGORITHM_STRING, PROVIDER);
            keyPairGenerator.initialize(256);

            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            return new ECKeyPair((ECPublicKey)keyPair.getPublic(), (ECPrivateKey)keyPair.getPrivate());
        } catch (Exception exception) {
            throw new EncryptionError.KeyCreationError("Failed to Generate EC KeyPair", exception);
        }
    }

    /**
     * Accepts any point encoding the curve decodes, compressed or uncompressed, and builds a
     * public key on the class curve parameters.
     */
    @NonNull
    private Key parsePublicKeyBytes(@NonNull byte[] publicKeyBytes) throws EncryptionError.KeyCreationError {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(EC_ALGORITHM_STRING, PROVIDER);
            ECPoint pointQ = ecNamedCurveParameterSpec.getCurve().decodePoint(publicKeyBytes);

            ECPublicKeySpec publicKeySpec = new ECPublicKeySpec(pointQ, ecParameterSpec);

            return keyFactory.generatePublic(publicKeySpec);
        } catch (Exception exception) {
            throw new EncryptionError.KeyCreationError("Failed to parse ephemeral public key bytes", exception);
        }
    }

    /**
     * Runs ECDH between the two keys and hashes the raw agreed secret with SHA-256, so the output
     * is always 32 bytes whatever the secret's length.
     */
    @NonNull
    private byte[] createSharedSecret(@NonNull Key privateKey, @NonNull Key publicKey) throws EncryptionError.KeyCreationError {
        try {
            KeyAgreement keyAgreement = KeyAgreement.getInstance(EC_ALGORITHM_STRING, PROVIDER);
            keyAgreement.init(privateKey);
            keyAgreement.doPhase(publicKey, true);

            Key dh = keyAgreement.generateSecret("AES");
            MessageDigest hash = MessageDigest.getInstance("SHA-256");

            return hash.digest(dh.getEncoded());
        } catch (Exception exception) {
            throw new EncryptionError.KeyCreationError("Failed to create shared secret", exception);
        }
    }

    /**
     * AES-CBC with the caller's 16-byte IV; encrypt supplies a fresh random IV for each message.
     */
    @NonNull
    private byte[] encryptUsingAES(
        @NonNull byte[] bytesToEncrypt,
        @NonNull SecretKeySpec secretKeySpec,
        @NonNull byte[] iv)
        throws Exception
    {
        final Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));

        return cipher.doFinal(bytesToEncrypt);
    }

    /**
     * Throws from doFinal when the padding does not check out, for example with a wrong key or IV.
     */
    @NonNull
    private byte[] decryptUsingAES(@NonNull byte[] encryptedBytes,
                                   @NonNull SecretKeySpec secretKeySpec,
                                   @NonNull byte[] iv)
            throws Exception {
        final Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));

        return cipher.doFinal(encryptedBytes);
    }

    /**
     * Recomputes HMAC-SHA256 over ciphertext, IV and the ephemeral public key bytes, in the same
     * order encrypt uses, and compares the 32-byte result with the received tag.
     */
    private boolean verifyMac(@NonNull byte[] ciphertext,
                              @NonNull byte[] iv,
                              @NonNull byte[] recipientEphemeralPublicKeyBytes,
                              @NonNull byte[] macBytes,
                              @NonNull byte[] macKey) throws Exception {
        byte[] concatenatedArrays = ArrayUtils.concat(ciphertext, iv, recipientEphemeralPublicKeyBytes);
        byte[] newMacBytes = hmac(macKey, concatenatedArrays);

        Util.Assert(newMacBytes.length == 32);

        return Arrays.equals(newMacBytes, macBytes);
    }

    /**
     * HMAC-SHA256 of the second argument under the given key; the output is always 32 bytes.
     */
    @NonNull
    private byte[] hmac(@NonNull byte[] key, @NonNull byte[] iv) throws Exception {
        final String algorithm = "HmacSHA256";

        final Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));

        return mac.doFinal(iv);
    }

    /**
     * 16 random bytes, the AES block size, used as the CBC IV.
     */
    @NonNull
    private byte[] getRandomBytes() {
        SecureRandom random = new SecureRandom();
        byte bytes[] = new byte[16];
        random.nextBytes(bytes);

        return bytes;
    }

    /**
     * Produces the RSA certificate serial number by negating a negative random value.
     */
    private long getPositiveRandomLong() {
        SecureRandom sr = new SecureRandom();

        long result = sr.nextLong();
        if (result < 0) {
            result *= -1L;
        }

        return result;
    }

    /**
     * Uppercase hex, two characters per byte: 0xA7 masks to 167, giving HEX_ARRAY[10] = 'A' and
     * HEX_ARRAY[7] = '7'.
     */
    @NonNull
    private static String bytesToHex(@NonNull byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns a signed byte such as -89 into 167, so the shifts below
            // index HEX_ARRAY within 0 to 15.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }

        return new String(hexChars);
    }

    /**
     * Puts a space after every hex pair, including the last: bytes {0x0A, 0xFF} give "0AFF", then
     * "0A FF ".
     */
    @NonNull
    private static String toSpacedHexString(@NonNull byte[] bytes) {
        return bytesToHex(bytes).replaceAll("..", "$0 ");
    }
}
