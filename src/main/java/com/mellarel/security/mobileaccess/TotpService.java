/*
 * Keeps the decrypted TOTP secrets in memory and turns them into six-digit codes that are
 * published to listeners. The list is loaded from the database when the service is built. After
 * that it changes only through cloud updates: save decrypts and parses each update, re-encrypts
 * the raw secret for storage, writes it and then updates the list. onAfterSave then publishes
 * codes for every held secret, together with the IDs that save deleted. Between
 * beginTotpCodeGeneration and stopTotpCodeGeneration, each timer tick publishes fresh codes, and
 * failures are sent as TotpError values on a separate error stream.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.libasn.AsnObject;
import com.mellarel.security.libasn.AsnTag;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Encapsulates all TOTP specific functionality
 */
class TotpService implements ChildUpdateServiceDelegate {
    // The only supported format of incoming TOTP Secret updates
    private static final String ASN_ENCRYPTED_FORMAT = "totpSecretAsn1-v1/ecies-v1";

    /**
     * HMAC with SHA-256 is used both as the Mac algorithm and as the algorithm name on the
     * SecretKeySpec built from each raw secret.
     */
    private static final String HMAC_ALGORITHM = "HmacSHA256";

    @NonNull
    private final DatabaseOpener mDatabaseOpener;
    @NonNull
    private final E2eEncryptionService mE2eEncryptionService;
    /**
     * Ticks once per code period; its period is the TOTP window converted from seconds to
     * milliseconds at construction.
     */
    @NonNull
    private final TotpTimerSource mTotpTimerSource;

    // The secrets are maintained in memory in order to generate the TOTP Codes
    // without accessing the database.
    @NonNull
    private List<TotpSecret> mTotpSecrets = new ArrayList<>();

    // Updates about generated codes
    @NonNull
    private final PublishSubject<TotpCodeUpdateEvent> mChangeSubject = PublishSubject.create();

    // Subject which publishes TOTP errors
    @NonNull
    private final PublishSubject<TotpError> mErrorSubject = PublishSubject.create();

    // Subscription to service which generates TOTP Codes
    @NonNull
    private final SerialSubscription mGenerationTimerSubscription = new SerialSubscription();

    private static final Logger LOG = LoggerFactory.getLogger(TotpService.class);

    /**
     * Registers itself as the TOTP child of the update service and then loads stored secrets
     * synchronously, so the in-memory list is filled when the constructor returns; codes are only
     * generated on a timer after beginTotpCodeGeneration is called.
     */
    TotpService(@NonNull UpdatesService updateService,
                @NonNull E2eEncryptionService e2eEncryptionService,
                @NonNull DatabaseOpener databaseOpener,
                @NonNull Scheduler scheduler) {
        mDatabaseOpener = databaseOpener;
        mE2eEncryptionService = e2eEncryptionService;

        mTotpTimerSource = TotpTimerSource.create(MobileAccessProvider.TOTP_ALLOWABLE_TIME_WINDOW_SECONDS.longValue() * 1000L, scheduler);

        updateService.addChildService(this);

        loadTotpSecrets();
    }

    @NonNull
    Observable<TotpCodeUpdateEvent> getTotpCodeUpdates() {
        // Carries both the periodic timer events and the events raised after saves or credential
        // deletions; as a PublishSubject it replays nothing, so events sent before a subscription
        // are not seen by it.
        return mChangeSubject;
    }

    @NonNull
    Observable<TotpError> getTotpUpdateErrors() {
        return mErrorSubject;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ChildServiceType getServiceType() {
        return ChildServiceType.TOTP;
    }

    /**
     * {@inheritDoc}
     * Performs TOTP secret database update.
     */
    @Override
    @NonNull
    public Object save(@NonNull Database database,
                       @NonNull MobileCredential mobileCredential,
                       @NonNull MobileCredentialUpdate mobileCredentialUpdate) {
        // An update without TOTP entries returns an empty list, which onAfterSave still accepts as
        // its list of deleted IDs.
        if (mobileCredentialUpdate.totpSecrets.isEmpty()) {
            return Collections.emptyList();
        }

        List<String> deletedCredentialIds = new ArrayList<>();

        // Each entry is handled on its own: a failure reports through onError and moves on to the
        // next entry, leaving the database row and the in-memory list untouched for that entry.
        for (TotpSecretUpdate totpSecretUpdate: mobileCredentialUpdate.totpSecrets) {
            // Linear search but fairly rare operation
            int credentialListIndex = -1;
            // Finds the in-memory slot for this credential so an add replaces it instead of
            // appending a duplicate, and a delete knows what to drop; -1 means nothing is held.
            for (int i=0; i<mTotpSecrets.size(); ++i) {
                if (mTotpSecrets.get(i).getCredentialId().equals(mobileCredential.getId())) {
                    credentialListIndex = i;
                    break;
                }
            }

            CloudItemUpdateType updateType = totpSecretUpdate.updateType;
            if (updateType == CloudItemUpdateType.ADD_OR_UPDATE) {
                // If invalid, continue without updating any state
                TotpSecret updatedTotpSecret;
                try {
                    // Decrypts and parses the cloud payload; a TotpError here, such as an
                    // unsupported format, goes to onError and so is published on the error stream.
                    updatedTotpSecret = deserializeUpdate(totpSecretUpdate,
                            mobileCredential.getId(),
                            mobileCredential.getFacilityName());
                } catch (TotpError e) {
                    LOG.error("Failed to decrypt TOTP Secret", e);
                    onError(mobileCredential, e);
                    continue;
                }

                // If this fails, continue without updating any state
                byte[] encryptedSecret;
                try {
                    byte[] secretBytes = updatedTotpSecret.getValue();
                    // The stored value is the raw secret re-encrypted for internal use, not the
                    // cloud's ASN.1 envelope; loadTotpSecrets relies on this by decrypting it
                    // straight back into secret bytes.
                    encryptedSecret = mE2eEncryptionService.encryptForInternal(secretBytes);
                } catch (Exception | EncryptionError e) {
                    LOG.error("Failed to encrypt TOTP Secret for internal storage.", e);
                    onError(mobileCredential, new TotpError.AddSecretFailed(e));
                    continue;
                }

                // If this fails, continue without updating any state
                try {
                    // The database key is the binary form of the Base64 credential ID;
                    // loadTotpSecrets re-encodes it to Base64 to restore the same ID.
                    database.addTotpSecret(new Database.TotpSecret(Util.decodeBase64(mobileCredential.getId()), encryptedSecret));
                    LOG.info("TOTP Secret update received for credential {}", mobileCredential.getId());
                } catch (Exception e1) {
                    LOG.error("Error trying to add TOTP Secret to database", e1);
                    onError(mobileCredential, new TotpError.AddSecretFailed(e1));
                    continue;
                }

                // Memory changes only after the database write succeeds, so a failed write leaves
                // the held list as it was.
                if (credentialListIndex != -1) {
                    mTotpSecrets.set(credentialListIndex, updatedTotpSecret);
                } else {
                    mTotpSecrets.add(updatedTotpSecret);
                }
            } else if (updateType == CloudItemUpdateType.DELETE) {
                // If this fails, continue without updating any state
                try {
                    // The database delete runs even when no secret for this credential is held in
                    // memory; only a held secret adds its ID to the returned list.
                    database.deleteTotpSecret(Util.decodeBase64(mobileCredential.getId()));
                    LOG.info("TOTP Secret deleted from credential {}", mobileCredential.getId());

                    if (credentialListIndex != -1) {
                        deletedCredentialIds.add(mTotpSecrets.remove(credentialListIndex).getCredentialId());
                    }
                } catch (Exception e) {
                    LOG.error("Error trying to delete TOTP Secret from database", e);
                    onError(mobileCredential, new TotpError.DeleteSecretFailed(e));
                }
            }
        }


        // This list is the saveResult that onAfterSave receives and casts back to List<String>.
        return deletedCredentialIds;
    }

    /**
     * {@inheritDoc}
     * Notify interested listeners of updated secrets.
     */
    @Override
    public void onAfterSave(@NonNull MobileCredential mobileCredential, @NonNull Object saveResult) {
        // Both return paths of save produce a List<String>, either empty or holding the deleted
        // IDs.
        List<String> deletedCredentialIds = (List<String>)saveResult;
        // Notify listeners of potentially updated codes
        List<TotpCode> codes = new ArrayList<>();

        // One time snapshot is used for every secret, so all codes in this event share the same
        // period.
        TotpTimerTick initialTimeInfo = mTotpTimerSource.getCurrentTimeInfo();
        for (TotpSecret secret : mTotpSecrets) {
            codes.add(generateCodeFromSecret(secret, initialTimeInfo));
        }

        // The event carries codes for every held secret, not only the changed ones, plus the IDs
        // deleted by this save.
        mChangeSubject.onNext(new TotpCodeUpdateEvent(codes, deletedCredentialIds));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(@NonNull MobileCredential mobileCredential, @NonNull Throwable t) {
        // If the credential was not found then it was likely just deleted from the cloud
        if (t instanceof CloudNetworkConnectionError.MobileCredentialNotFound) {
            // A credential missing in the cloud has its local secret removed; a failure is already
            // published by deleteSecretsForCredential, so here it is only logged.
            try {
                deleteSecretsForCredential(mobileCredential);
                LOG.info("TOTP Secret deleted from credential {}", mobileCredential);
            } catch (TotpError error) {
                LOG.error("Failed to delete TOTP Secret from credential {}.", mobileCredential, error);
            }
        } else {
            TotpError error;
            // Other throwables are wrapped as Unexpected, so the error stream only carries
            // TotpError values.
            if (t instanceof TotpError) {
                error = (TotpError)t;
            } else {
                error = new TotpError.Unexpected(t);
            }
            mErrorSubject.onNext(error);
        }
    }

    void deleteSecretsForCredential(MobileCredential mobileCredential) throws TotpError {
        List<String> deletedSecrets = new ArrayList<>();
        TotpSecret deletedSecret = null;
        // Collects the IDs to report and keeps the held secret, so it can be removed once the
        // database delete succeeds.
        for (TotpSecret totpSecret : mTotpSecrets) {
            if (totpSecret.getCredentialId().equals(mobileCredential.getId())) {
                deletedSecrets.add(totpSecret.getCredentialId());
                deletedSecret = totpSecret;
            }
        }
        // With no held secret for the credential, the database is not touched and no event is
        // sent.
        if (deletedSecret == null) {
            return;
        }
        // Opens its own database, closed by try-with-resources, whereas save works on the database
        // passed to it.
        try (Database database = mDatabaseOpener.openDatabase()) {
            database.deleteTotpSecret(Util.decodeBase64(mobileCredential.getId()));
        } catch (Exception e) {
            LOG.error("Failed to delete TOTP Secrets linked to deleted mobile credential {}", mobileCredential.getFacilityName());
            TotpError.DeleteSecretFailed error = new TotpError.DeleteSecretFailed(e);
            // The failure is both published on the error stream and thrown to the caller, and the
            // in-memory secret is kept.
            mErrorSubject.onNext(error);
            throw error;
        }
        mTotpSecrets.remove(deletedSecret);
        // The event has no codes, only the deleted ID, so listeners can drop that entry without a
        // full refresh.
        mChangeSubject.onNext(new TotpCodeUpdateEvent(Collections.emptyList(), deletedSecrets));
    }

    /**
     * Load TOTP Secrets from database into memory
     */
    public void loadTotpSecrets() {
        // Secrets are built in a fresh list that is assigned only at the end; if opening or
        // reading the database fails, whatever was collected so far, possibly nothing, still
        // replaces the previous list.
        List<TotpSecret> totpSecrets = new ArrayList<>();

        try (Database database = mDatabaseOpener.openDatabase()) {
            for (Database.TotpSecret totpSecret : database.getTotpSecrets()) {
                // In the event of a decryption error, it's still possible to successfully
                // decrypt other secrets so don't just throw
                try {
                    // Stored values hold the raw secret bytes, so the decrypted result is used
                    // as-is with no ASN.1 parsing.
                    byte[] serializedTotpSecret = mE2eEncryptionService.decrypt(totpSecret.value);
                    Database.MobileCredential mobileCredential = database.getMobileCredential(totpSecret.credentialId);
                    // A secret whose credential row is missing is skipped with a warning and sends
                    // no error event.
                    if (mobileCredential == null) {
                        LOG.warn("TOTP Secret has no mobile credential");
                        continue;
                    }
                    // The credential's name fills the slot where deserializeUpdate passes the
                    // facility name.
                    totpSecrets.add(new TotpSecret(Util.encodeBase64(totpSecret.credentialId), serializedTotpSecret, mobileCredential.name));
                } catch (Exception|EncryptionError e) {
                    LOG.error("Exception thrown while attempting to decrypt stored TOTP Secret", e);
                    mErrorSubject.onNext(new TotpError.GetSecretsFailed(e));
                }
            }
        } catch (Exception e) {
            LOG.error("Loading TOTP Secrets from the database failed", e);
            mErrorSubject.onNext(new TotpError.GetSecretsFailed(e));
        }

        mTotpSecrets = totpSecrets;
    }

    /**
     * Deserialize TOTP secrets update from wire. If the update isn't supported or invalid
     * an error will be thrown.
     * @param totpSecretUpdate Encrypted TOTP secret payload from the cloud
     * @param credentialId Credential ID the secret belongs to
     * @param facilityName Credential facility name
     * @return Accepted secret
     */
    private TotpSecret deserializeUpdate(
            TotpSecretUpdate totpSecretUpdate,
            String credentialId,
            String facilityName) throws TotpError {
        byte[] fakeAsn = totpSecretUpdate.value;

        // Only the one format constant is accepted; a null value or any other format is rejected
        // before any decryption.
        if (fakeAsn == null || !ASN_ENCRYPTED_FORMAT.equals(totpSecretUpdate.format)) {
            // If no data value OR not a supported format...
            throw new TotpError.DeserializationError("Unsupported TOTP Update format");
        }

        byte[] serializedAsn;
        try {
            serializedAsn = mE2eEncryptionService.decrypt(fakeAsn);
        } catch (Exception|EncryptionError e) {
            throw new TotpError.DecryptionError(e);
        }

        // The decrypted bytes are DER; a null result from derDecode means they could not be
        // decoded.
        AsnObject root = AsnObject.derDecode(serializedAsn);
        if (root == null) {
            throw new TotpError.DeserializationError("Failed to decode TOTP ASN Object");
        }

        // The root object should always be a sequence
        if (!root.getTag().equals(AsnTag.Simple.SEQUENCE)) {
            throw new TotpError.DeserializationError("TOTP ASN was not a Sequence");
        }

        // Structure :=
        // {
        //      <object identifier>, # type
        //      {
        //          1.2.999.6.12.2, # RandomSecret
        //          <RandomSecret>
        //      }
        //}

        String objectId = null;
        byte[] randomSecret = null;
        // Children are read in any order, and a null child list counts as empty; each
        // OBJECT_IDENTIFIER child sets objectId, with later ones overwriting earlier ones, and its
        // value only has to be present.
        for (AsnObject object : root.getChildren() != null ? root.getChildren() : Collections.<AsnObject>emptyList()) {
            if (object.getTag().equals(AsnTag.Simple.OBJECT_IDENTIFIER)) {
                objectId = AsnObject.decodeObjectIdentifier(object.getValue() != null ? object.getValue() : new byte[0]);
            } else if (object.getTag().equals(AsnTag.Simple.SEQUENCE)) {
                String secondObjectId = null;
                byte[] secondValue = null;
                // In a nested sequence, the last OID child gives the identifier and the last
                // non-OID child gives the value.
                for (AsnObject secondLevelObject : object.getChildren() != null ? object.getChildren() : Collections.<AsnObject>emptyList()) {
                    if (secondLevelObject.getTag().equals(AsnTag.Simple.OBJECT_IDENTIFIER)) {
                        secondObjectId = AsnObject.decodeObjectIdentifier(secondLevelObject.getValue() != null ? secondLevelObject.getValue() : new byte[0]);
                    } else {
                        secondValue = secondLevelObject.getValue();
                    }
                }

                // A nested sequence with no identifier is treated as corrupt, while one with an
                // unknown identifier is ignored.
                if (secondObjectId == null) {
                    throw new TotpError.DeserializationError("ASN Object is corrupt during deserialization");
                }

                // Only the RandomSecret identifier supplies the secret; its value is still null if
                // the sequence had no non-OID child, and that fails the check below.
                if ("1.2.999.6.12.2".equals(secondObjectId)) {
                    randomSecret = secondValue;
                }
            }
        }

        if (objectId == null || randomSecret == null) {
            throw new TotpError.DeserializationError("Failed to deserialize TOTP ASN Object correctly");
        }

        return new TotpSecret(credentialId, randomSecret, facilityName);
    }

    @NonNull
    public static String generateTotpCode(long referenceTimeMs, @NonNull byte[] value)
            throws NoSuchAlgorithmException, InvalidKeyException {
        // Counts whole periods since the epoch: with a 30-second window, a reference time of
        // 95,000 ms gives 95000 / 30000 = 3.
        final long timePeriodCount = referenceTimeMs / (MobileAccessProvider.TOTP_ALLOWABLE_TIME_WINDOW_SECONDS * 1000L);

        // Encode the period count as a big endian byte array of length 8 (long)
        final byte[] encodedCount = ByteBuffer.allocate(8).putLong(timePeriodCount).array();

        final Mac hmac = Mac.getInstance(HMAC_ALGORITHM);
        hmac.init(new SecretKeySpec(value, HMAC_ALGORITHM));
        // HMAC-SHA256 over the eight-byte counter, keyed with the raw secret, gives 32 bytes.
        byte[] code = hmac.doFinal(encodedCount);
        // Dynamic truncation as in the HOTP/TOTP standards: the low four bits of the last byte
        // pick an offset from 0 to 15, so offset + 3 is at most 18 and always inside the 32 bytes;
        // for example, a last byte of 0x5A gives offset 10.
        int offset = code[code.length-1] & 0xf;

        // Reads four bytes big-endian from the offset and masks the top bit, so the int is never
        // negative and the modulo below stays positive.
        int truncatedCode = (code[offset] & 0x7f) << 24
                | (code[offset + 1] & 0xff) << 16
                | (code[offset + 2] & 0xff) << 8
                | (code[offset + 3] & 0xff);

        // Keeps the last six decimal digits, zero-padded: 1234567 % 1000000 gives 234567, and 1234
        // becomes 001234.
        return String.format("%06d", truncatedCode % 1000000);
    }

    /**
     * 	Start code generation. This initiates an observable which will generate new codes
     * 	each time interval.
     */
    public void beginTotpCodeGeneration() {
        // SerialSubscription.set unsubscribes any earlier timer, so repeated calls keep a single
        // running timer; the timer source sends its first tick as soon as it is subscribed.
        mGenerationTimerSubscription.set(mTotpTimerSource.subscribe(new Action1<TotpTimerTick>() {
            @Override
            public void call(TotpTimerTick timeTick) {
                // The field is read on every tick, so a list swapped in by loadTotpSecrets or
                // changed by save is picked up on the next tick.
                mChangeSubject.onNext(new TotpCodeUpdateEvent(generateTotpCodes(mTotpSecrets, timeTick),
                        Collections.emptyList()));
            }
        }));
    }

    @NonNull
    private List<TotpCode> generateTotpCodes(@NonNull List<TotpSecret> totpSecrets, @NonNull TotpTimerTick timeTick) {
        List<TotpCode> codes = new ArrayList<>();
        for (TotpSecret secret : totpSecrets) {
            TotpCode code = generateCodeFromSecret(secret, timeTick);
            // A secret whose code fails to generate is left out of the list rather than sent as
            // null.
            if (code != null) {
                codes.add(code);
            } else {
                LOG.error("Exception thrown while attempting to generate code from TOTP Secret");
            }
        }
        return codes;
    }

    /**
     * Stops all code generation
     */
    public void stopTotpCodeGeneration() {
        // Replacing the timer with an empty subscription unsubscribes it, which ends its
        // rescheduling; beginTotpCodeGeneration can start it again.
        mGenerationTimerSubscription.set(Subscriptions.empty());
    }

    @Nullable
    private static TotpCode generateCodeFromSecret(@NonNull TotpSecret secret, @NonNull TotpTimerTick timeTick) {
        try {
            return new TotpCode(secret.getCredentialId(),
                    secret.getFacilityName(),
                    generateTotpCode(timeTick.getReferenceTime(), secret.getValue()),
                    timeTick.getTimePeriodStart(),
                    timeTick.getTimePeriodEnd());
        } catch (NoSuchAlgorithmException|InvalidKeyException e) {
            LOG.error("Exception thrown while attempting to decrypt stored TOTP Secret", e);
        }

        // Null marks a failed code; generateTotpCodes drops it and logs.
        return null;
    }
    @Override
    public void onSharedCredentialsRevoked(@NonNull Collection<RevokedSharedCredential> sharedCredentials) {

    }
}
