package com.mellarel.security.mobileaccess;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.libasn.AsnObject;
import com.mellarel.security.libasn.AsnTag;
import com.saltosystems.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks;
import com.saltosystems.justinmobile.sdk.ble.JustinBle;
import com.saltosystems.justinmobile.sdk.common.LockOpeningParams;
import com.saltosystems.justinmobile.sdk.exceptions.JustinException;
import com.saltosystems.justinmobile.sdk.model.MobileKey;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Impl of ChildUpdateServiceDelegate, used to get updates to the SaltoKeys that are linked to MobileCredentials from the cloud.
 */
class SaltoService implements ChildUpdateServiceDelegate {

    /**
     * Logs only credential IDs and server IDs; no key value is ever passed to it in this class.
     */
    private static final Logger LOG = LoggerFactory.getLogger(SaltoService.class);

    /**
     * The format passed to us by the cloud if the Salto Update is encrypted using the saltoAsn1-v1/ecies-v1 profile
     */
    private static final String ASN_ENCRYPTED_FORMAT = "saltoAsn1-v1/ecies-v1";

    /**
     * Not final because loadSaltoKeys replaces the whole list. Entries are unique by credential ID
     * plus Salto server ID and hold the decrypted key value.
     */
    private @NonNull List<SaltoKey> mSaltoKeys = new ArrayList<>();

    /**
     * Filled by save() and read by onAfterSave(). It is cleared at the start of every save, so
     * each onAfterSave must run before the next save.
     */
    private final @NonNull List<SaltoKey> mRemovedSaltoKeys = new ArrayList<>();
    private final @NonNull PublishSubject<SaltoKeyUpdateEvent> mChangeSubject = PublishSubject.create();
    private final @NonNull PublishSubject<SaltoError> mErrorSubject = PublishSubject.create();
    private final @NonNull DatabaseOpener mDatabaseOpener;
    private final @NonNull E2eEncryptionService mE2eEncryptionService;
    private final @NonNull Context mContext;

    /**
     * Create a new instance.
     * This instance loads salto keys from the database.
     */
    SaltoService(@NonNull UpdatesService updatesService,
                 @NonNull DatabaseOpener databaseOpener,
                 @NonNull E2eEncryptionService e2eEncryptionService,
                 @NonNull Context context) {
        mDatabaseOpener = databaseOpener;
        mE2eEncryptionService = e2eEncryptionService;
        mContext = context;

        // Keys are loaded in the constructor, before anyone can subscribe. Load errors published
        // here reach no subscriber, because a PublishSubject does not replay.
        updatesService.addChildService(this);
        loadSaltoKeys();
    }

    /**
     * A new subscriber first gets one event with every current key as added, then the live
     * changes. With no keys, it gets only the live changes.
     */
    @NonNull Observable<SaltoKeyUpdateEvent> getSaltoKeyUpdates() {
        // Emit the current salto keys first if there are any, otherwise only the change subject
        if (!mSaltoKeys.isEmpty()) {
            Observable<SaltoKeyUpdateEvent> eventObservable = Observable.just(new SaltoKeyUpdateEvent(mSaltoKeys, Collections.emptyList()));
            return Observable.merge(eventObservable, mChangeSubject);
        } else {
            return mChangeSubject;
        }
    }

    @NonNull Observable<SaltoError> getSaltoUpdateErrors() { return mErrorSubject; }

    //region Child Service

    /**
     * The type associated with the type field in the change message response from cloud updates.
     */
    @Override public ChildServiceType getServiceType() {
        return ChildServiceType.SALTO;
    }

    /**
     * Builds a list of SaltoKeys from the passed MobileCredentialUpdate and saves them to the database.
     *
     * @param credential a MobileCredential.
     * @param mobileCredentialUpdate the update to the MobileCredential.
     * @return list of updates to be passed to onAfterSave().
     */
    @Override public @NonNull Object save(@NonNull Database database,
                                          @NonNull MobileCredential credential,
                                          @NonNull MobileCredentialUpdate mobileCredentialUpdate) {

        // Removals from an earlier save are dropped so the next event reports only this save's
        // deletions.
        mRemovedSaltoKeys.clear();

        // onAfterSave treats an empty list as nothing to publish.
        if (mobileCredentialUpdate.saltoKeys.isEmpty()) {
            return Collections.emptyList();
        }

        for (SaltoKeyUpdate update : mobileCredentialUpdate.saltoKeys) {

            // -1 means no in-memory key exists yet for this credential and server pair.
            int saltoKeyIndex = -1;
            for (int i = 0; i < mSaltoKeys.size(); i++) {
                SaltoKey saltoKey = mSaltoKeys.get(i);
                if (saltoKey.getCredentialId().equals(credential.getId()) && saltoKey.getSaltoServerId().equals(update.saltoServerId)) {
                    saltoKeyIndex = i;
                    break;
                }
            }

            // Decrypt Update if encrypted
            SaltoKey saltoKey;
            // If decryption fails, the error is reported and the update is skipped. The database
            // and memory keep their previous state for that key.
            if (update.isE2eEncrypted()) {
                try {
                    saltoKey = deserializeUpdate(update, credential.getId());
                } catch (SaltoError error) {
                    LOG.error("Failed to decrypt Salto Key", error);
                    onError(credential, error);

                    // Early continue to next Salto Key update as we failed to decrypt and/or deserialize this one
                    continue;
                }
            } else {
                saltoKey = new SaltoKey(
                        credential.getId(),
                        update.saltoServerId,
                        update.name,
                        update.value,
                        update.issueTime,
                        update.expiryTime,
                        update.sourceSiteFacilityId
                );
            }

            // Encrypt the Update value before persisting to database
            String encryptedValueForInternalUse = null;
            // Only encryptedValueForInternalUse is written as the value. It stays null when the
            // key has no value or when encryption throws.
            try {
                if (saltoKey.getValue() != null) {
                    byte[] saltoKeyValue = saltoKey.getValue().getBytes(StandardCharsets.UTF_8);
                    encryptedValueForInternalUse = Util.encodeBase64(mE2eEncryptionService.encryptForInternal(saltoKeyValue));
                }
            } catch(Exception|EncryptionError e) {
                LOG.error("Failed to encrypt salto key for internal storage. Storing key unencrypted", e);
            }

            // The credential ID is Base64 in memory but raw bytes in the database; loadSaltoKeys
            // encodes it back.
            Database.SaltoKey dbSaltoKey = new Database.SaltoKey(
                    Util.decodeBase64(credential.getId()),
                    update.saltoServerId,
                    saltoKey.getName(),
                    encryptedValueForInternalUse,
                    saltoKey.getIssueTime(),
                    saltoKey.getExpiryTime(),
                    update.sourceSiteFacilityId
            );

            // Update types other than ADD_OR_UPDATE and DELETE are ignored after the work above.
            if (update.updateType == CloudItemUpdateType.ADD_OR_UPDATE) {
                try {
                    database.addSaltoKey(dbSaltoKey);
                    LOG.info("Salto Key update received for credential {} on salto server {}", credential.getId(), saltoKey.getSaltoServerId());

                    // Memory changes only after the database write succeeds, so the two stay in
                    // step.
                    if (saltoKeyIndex != -1) {
                        mSaltoKeys.set(saltoKeyIndex, saltoKey);
                    } else {
                        mSaltoKeys.add(saltoKey);
                    }
                } catch (Exception e) {
                    LOG.error("Error trying to add Salto key to database", e);
                    SaltoError saltoError = new SaltoError.AddKeyFailed(e);
                    onError(credential, saltoError);
                }
            } else if (update.updateType == CloudItemUpdateType.DELETE) {
                try {
                    // The database delete runs even when no in-memory key matched.
                    database.deleteSaltoKey(dbSaltoKey.credentialId, dbSaltoKey.saltoServerId);

                    // Only update the in-memory keys if there is actually a salto key being removed
                    if (saltoKeyIndex != -1) {
                        LOG.info("Salto Key deleted from credential {} on salto server {}", credential.getId(), saltoKey.getSaltoServerId());
                        SaltoKey removedKey = mSaltoKeys.remove(saltoKeyIndex);
                        mRemovedSaltoKeys.add(removedKey);
                    }
                } catch (Exception e) {
                    LOG.error("Error trying to delete Salto key from database", e);
                    SaltoError saltoError = new SaltoError.DeleteKeyFailed(e);
                    onError(credential, saltoError);
                }
            }
        }

        // Returns every input update, including skipped or failed ones. onAfterSave filters them
        // by looking them up in mSaltoKeys.
        return mobileCredentialUpdate.saltoKeys;
    }

    /**
     * Publish the added/removed keys to mChangeSubject so clients can iterate over them.
     *
     * @param credential a MobileCredential.
     * @param updates the result of save().
     */
    @Override public void onAfterSave(@NonNull MobileCredential credential, @NonNull Object updates) {
        // The cast relies on save() having returned its input list of SaltoKeyUpdate.
        List<SaltoKeyUpdate> saltoKeyUpdates = (List<SaltoKeyUpdate>) updates;

        if (saltoKeyUpdates.isEmpty()) {
            return;
        }

        // Load the SaltoKeys added/modified
        List<SaltoKey> addedOrModifiedKeys = new ArrayList<>();
        // An update whose add failed has no key to find and is left out, unless an older key for
        // the same pair is still held.
        for (SaltoKeyUpdate update : saltoKeyUpdates) {
            if (update.updateType == CloudItemUpdateType.ADD_OR_UPDATE) {
                for (SaltoKey saltoKey : mSaltoKeys) {
                    if (saltoKey.getSaltoServerId().equals(update.saltoServerId) &&
                            saltoKey.getCredentialId().equals(credential.getId())) {
                        addedOrModifiedKeys.add(saltoKey);
                        break;
                    }
                }
            }
        }

        // The event is sent even when both lists are empty, for example when every delete matched
        // nothing.
        mChangeSubject.onNext(new SaltoKeyUpdateEvent(addedOrModifiedKeys, mRemovedSaltoKeys));
    }

    @SuppressWarnings("Duplicates")
    @Override public void onError(@NonNull MobileCredential credential, @NonNull Throwable throwable) {

        // If the mobile credential is not found in the cloud, delete any salto keys linked to this mobile credential
        if (throwable instanceof CloudNetworkConnectionError.MobileCredentialNotFound) {
            try {
                // deleteKeysForCredential has already published the error, so return without
                // logging success.
                deleteKeysForCredential(credential);
            } catch(SaltoError deleteError) {
                // Exception is already dealt with in deleteKeysForCredential, do nothing
                return;
            }
            LOG.info("Salto Key deleted from credential {}", credential);

        } else {
            SaltoError saltoError;
            // Any throwable that is not a SaltoError is wrapped, so error subscribers always
            // receive a SaltoError.
            if (throwable instanceof SaltoError) {
                saltoError = (SaltoError)throwable;
            } else {
                saltoError = new SaltoError.Unexpected(throwable);
            }
            mErrorSubject.onNext(saltoError);
        }
    }

    /**
     * In case the user loses access to a shared credential, we must make sure to remove any salto keys stored locally for mobile credentials
     * that originated from the revoked shared credential's site.
     * @param revokedCredentials list of revoked shared credentials.
     */
    @Override
    public void onSharedCredentialsRevoked(@NonNull Collection<RevokedSharedCredential> revokedCredentials) {
        // Matches are collected first and removed afterwards, so mSaltoKeys is not changed while
        // it is being iterated.
        List<SaltoKey> keysToRemove = new ArrayList<>();

        // Find any matches between revoked shared credentials and their linked saltokeys
        for (SaltoKey saltoKey : mSaltoKeys) {
            for (RevokedSharedCredential sharedCredential : revokedCredentials) {
                String mobileCredentialId = sharedCredential.getCredentialId();
                if (saltoKey.getCredentialId().equals(mobileCredentialId)) {
                    if (saltoKey.getSourceSiteFacilityId() == sharedCredential.getRevokedFacilityId()) {
                        keysToRemove.add(saltoKey);
                    }

                }
            }
        }

        // Remove the matched keys from memory and notify listeners
        if (!keysToRemove.isEmpty()) {
            // Only the in-memory list changes here; no database call is made.
            mSaltoKeys.removeAll(keysToRemove);
            mChangeSubject.onNext(new SaltoKeyUpdateEvent(Collections.emptyList(), keysToRemove));
        } else {
            LOG.trace("No Salto Keys to be removed for revoked shared credentials.");
        }
    }

    //endregion

    /**
     * Clear out any keys linked to a deleted mobile credential
     * @param credential the deleted mobile credential
     * @throws SaltoError if could not delete keys from database
     */
    void deleteKeysForCredential(MobileCredential credential) throws SaltoError {

        // Matches are gathered before the database call, so memory is left untouched if the delete
        // fails.
        List<SaltoKey> keysToDelete = new ArrayList<>();
        for (SaltoKey saltoKey : mSaltoKeys) {
            if (saltoKey.getCredentialId().equals(credential.getId())) {
                keysToDelete.add(saltoKey);
            }
        }

        // On failure the error is both published and thrown, and the in-memory keys are kept.
        try (Database database = mDatabaseOpener.openDatabase()) {
            database.deleteSaltoKeysForCredential(Util.decodeBase64(credential.getId()));

        } catch (Exception e) {
            LOG.error("Failed to delete Salto keys linked to deleted mobile credential {}", credential.getId());
            SaltoError saltoError = new SaltoError.DeleteKeyFailed(e);
            mErrorSubject.onNext(saltoError);
            throw saltoError;
        }
        // Remove in-memory keys and notify listeners
        mSaltoKeys.removeAll(keysToDelete);
        mChangeSubject.onNext(new SaltoKeyUpdateEvent(Collections.emptyList(), keysToDelete));
    }


    /**
     * Remove a salto key that was reported as cancelled by the lock.
     * @param deletedKey that was removed.
     * @throws SaltoError if there was a problem cancelling the key.
     */
    void deleteCancelledSaltoKey(@NonNull SaltoKey deletedKey) throws SaltoError {

        // Look for the deleted salto key in our local keys by its key value
        SaltoKey matchingKey = null;
        // Keys are matched by value, not by ID. Keys with a null value never match, and only the
        // first match is removed.
        for (SaltoKey saltoKey : mSaltoKeys) {
            if ((saltoKey.getValue() != null) && (saltoKey.getValue().equals(deletedKey.getValue()))) {
                matchingKey = saltoKey;
                break;
            }
        }

        // If salto key could not be found, do nothing
        if (matchingKey == null) {
            return;
        }

        try (Database database = mDatabaseOpener.openDatabase()) {
            database.deleteSaltoKey(Util.decodeBase64(matchingKey.getCredentialId()), matchingKey.getSaltoServerId());

        } catch (Exception e) {
            LOG.error("Failed to delete cancelled salto keys linked to mobile credential {}", matchingKey.getCredentialId());
            SaltoError saltoError = new SaltoError.DeleteKeyFailed(e);
            mErrorSubject.onNext(saltoError);
            throw saltoError;
        }
        // Remove in-memory key and notify listeners
        mSaltoKeys.remove(matchingKey);
        mChangeSubject.onNext(new SaltoKeyUpdateEvent(Collections.emptyList(), Collections.singletonList(matchingKey)));
    }


    /**
     * Open a Salto door.
     * @param saltoKeyId The id of the salto key that is being used.
     * @param accessListener listens to the result of the opening, if any were produced.
     * @param saltoOpeningParams the specific opening parameters
     */
    void startOpeningSaltoDoor(@NonNull SaltoKeyIdentifier saltoKeyId, @NonNull SaltoAccessListener accessListener, @NonNull SaltoOpeningParams saltoOpeningParams) {
        @Nullable SaltoKey saltoKey = null;

        // Find SaltoKey to be used
        for (SaltoKey key : mSaltoKeys) {
            if (key.getSaltoServerId().equals(saltoKeyId.getSaltoServerId()) && key.getCredentialId().equals(saltoKeyId.getCredentialId())) {
                saltoKey = key;
                break;
            }
        }

        // A key with no value cannot open a door. Its stored row had no value, for example because
        // internal encryption had failed.
        if (saltoKey == null || saltoKey.getValue() == null) {
            // If we have the SaltoKey in the database, but it corresponds to a failed Salto update
            // we won't have the actual key value stored, so we'll fail.
            accessListener.onSaltoAccessCompleted(null, new SaltoError.SaltoSdkError("Key Value of passed Salto Key was null."));
            return;
        }

        // Use the stored key value to generate a Justin Mobile SDK MobileKey for the JustinBle instance
        MobileKey key;
        try {
             key = new MobileKey(saltoKey.getValue());
        } catch (JustinException e) {
            accessListener.onSaltoAccessCompleted(null, new SaltoError.SaltoSdkError(e));
            return;
        }

        JustinBle sdk;
        try {
            sdk = JustinBle.getInstance(mContext);
            if (sdk == null) {
                String error = "Justin BLE SDK could not be set up. Salto services may not be available.";
                throw new SaltoError.SaltoSdkSetupError(error);
            }
        } catch (JustinException | SaltoError.SaltoSdkSetupError e) {
            // Falls back to a fixed message when the exception carries none.
            String errorMessage = e.getMessage() == null ? "Justin BLE SDK could not be set up. Salto services may not be available." : e.getMessage();
            accessListener.onSaltoAccessCompleted(null, new SaltoError.SaltoSdkSetupError(errorMessage));
            return;
        }

        // Salto SDK requires either a 1 for "office mode" otherwise 0 for normal behaviour
        int saltoSdkOpeningMode = 0;
        if (saltoOpeningParams.getOpeningMode() == SaltoOpeningMode.OFFICE_MODE) {
            saltoSdkOpeningMode = 1;
        }

        // Get final reference of salto key for use in anonymous class
        @Nullable SaltoKey finalSaltoKey = saltoKey;
        sdk.startOpening(key, new IJustinBleResultAndDiscoverCallbacks() {
            @Override
            public void onPeripheralFound() {
                accessListener.onPeripheralFound();
            }

            @Override
            public void onSuccess(com.saltosystems.justinmobile.sdk.model.Result result) {
                // The result is still passed to the listener after a cancelled key is removed. A
                // failure to remove it is only logged.
                if (result.getOpResult() == 11) { // Salto op result 11 means the key was cancelled
                    try {
                        deleteCancelledSaltoKey(finalSaltoKey);
                    } catch (SaltoError saltoError) {
                        LOG.error("Failed to delete cancelled Salto Key", saltoError);
                    }
                }
                SaltoAccessResult saltoAccessResult = new SaltoAccessResult(result.getOpResult(), result.getAuditTrailEvents());
                accessListener.onSaltoAccessCompleted(saltoAccessResult, null);
            }

            @Override
            public void onFailure(JustinException e) {
                accessListener.onSaltoAccessCompleted(null, new SaltoError.SaltoSdkError(e));
            }
        }, new LockOpeningParams.Builder().setOpeningMode(saltoSdkOpeningMode).build());
    }

    /**
     * Load salto keys from the database.
     */
    void loadSaltoKeys() {
        // Keys are built into a new list and swapped in at the end. If reading fails midway, the
        // rows read so far still become mSaltoKeys.
        List<SaltoKey> saltoKeys = new ArrayList<>();
        try (Database database = mDatabaseOpener.openDatabase()) {
            for (Database.SaltoKey dbSaltoKey : database.getSaltoKeys()) {

                // Retrieved value should be encrypted with internal key
                String value = dbSaltoKey.value;
                if (value != null) {
                    // Any other decryption failure skips only this row, so one bad row does not
                    // stop the rest from loading.
                    try {
                        byte[] decodedEncryptedValue = Util.decodeBase64(value);
                        byte[] saltoKeyValue = mE2eEncryptionService.decrypt(decodedEncryptedValue);
                        value = new String(saltoKeyValue, StandardCharsets.UTF_8);

                    } catch (EncryptionError.DeserializationError e) {
                        // The stored value was not encrypted, so it is used as is
                    } catch (Exception|EncryptionError e) {
                        LOG.error("Exception thrown while attempting to decrypt stored Salto Key", e);
                        mErrorSubject.onNext(new SaltoError.GetKeysFailed(e));

                        // Early continue in for loop to the next SaltoKey
                        continue;
                    }
                }

                // The credential ID is re-encoded to Base64 to match the form used everywhere in
                // memory.
                SaltoKey saltoKey = new SaltoKey(
                        Util.encodeBase64(dbSaltoKey.credentialId),
                        dbSaltoKey.saltoServerId,
                        dbSaltoKey.name,
                        value,
                        dbSaltoKey.issueTime,
                        dbSaltoKey.expiryTime,
                        dbSaltoKey.sourceSiteFacilityId
                );
                saltoKeys.add(saltoKey);
            }

        } catch (Exception e) {
            LOG.error("Loading Salto keys from the database failed", e);
            mErrorSubject.onNext(new SaltoError.GetKeysFailed(e));
        }

        mSaltoKeys = saltoKeys;
    }

    /**
     * Takes an encrypted saltoASN1 update, decrypts it and returns a SaltoKey
     * @param update a record representing a cloud update for a SaltoKey
     */
    private SaltoKey deserializeUpdate(SaltoKeyUpdate update, String credentialId) throws SaltoError {

        byte[] encryptedValue = Util.decodeBase64(update.value);

        // Only this one encrypted format is accepted; any other format value rejects the update.
        if (!ASN_ENCRYPTED_FORMAT.equals(update.format)) {
            throw new SaltoError.DeserializationError("Unsupported Salto Update format");
        }

        byte[] decryptedValue;
        try {
            decryptedValue = mE2eEncryptionService.decrypt(encryptedValue);
        } catch (Exception|EncryptionError e) {
            throw new SaltoError.DecryptionError(e);
        }

        /* Once the message is decrypted, we should have an ASN object that looks like:
         - SEQUENCE
            - OBJECT_IDENTIFIER
            - SEQUENCE
               - OBJECT_IDENTIFIER (1.2.999.6.8.2 for the key value, 1.2.999.6.8.3 for the key name)
               - the value, decoded as a UTF-8 string
         */

        AsnObject asnObject = AsnObject.derDecode(decryptedValue);
        if (asnObject == null) {
            throw new SaltoError.DeserializationError("Failed to decode Salto ASN Object");
        }
        
        if (!asnObject.getTag().equals(AsnTag.Simple.SEQUENCE)) {
            throw new SaltoError.DeserializationError("Salto ASN was not a Sequence");
        }
        
        // Set our local variables to be built as we iterate through the message
        String saltoObjectIdentifier = null;
        String saltoKeyName = null;
        String saltoKeyValue = null;
        
        // Missing children are treated as an empty list, which then fails the required-field check
        // below.
        Iterable<AsnObject> messageIterable = asnObject.getChildren() != null ? asnObject.getChildren() : Collections.<AsnObject>emptyList();
        for (AsnObject child : messageIterable) {
            if (child.getTag().equals(AsnTag.Simple.OBJECT_IDENTIFIER)) {
                // A null OID payload is decoded as an empty byte array.
                byte[] rawOid = child.getValue() != null ? child.getValue() : new byte[0];
                saltoObjectIdentifier = AsnObject.decodeObjectIdentifier(rawOid);
            }
            else if (child.getTag().equals(AsnTag.Simple.SEQUENCE)) {
                String oid = null;
                byte[] rawValue = null;
                Iterable<AsnObject> keyDataIterable = child.getChildren() != null ? child.getChildren() : Collections.<AsnObject>emptyList();
                // Any child that is not an OID is taken as the value. If there are several, the
                // last one wins.
                for (AsnObject keyObject : keyDataIterable) {
                    if (keyObject.getTag().equals(AsnTag.Simple.OBJECT_IDENTIFIER)) {
                        byte[] rawOid = keyObject.getValue() != null ? keyObject.getValue() : new byte[0];
                        oid = AsnObject.decodeObjectIdentifier(rawOid);
                    }
                    else {
                        rawValue = keyObject.getValue();
                    }
                }

                // A nested sequence without an OID is rejected. A nested sequence with an
                // unrecognised OID is ignored by the switch below.
                if (oid == null) {
                    throw new SaltoError.DeserializationError("ASN Object is corrupt during deserialization");
                }
                
                switch (oid) {
                    case "1.2.999.6.8.2":
                        saltoKeyValue = Util.optStringUtf8(rawValue);
                        break;
                    case "1.2.999.6.8.3":
                        saltoKeyName = Util.optStringUtf8(rawValue);
                        break;
                }
            }
        }

        // The outer OID must be present, but its value is not compared against anything.
        if (saltoObjectIdentifier == null || saltoKeyName == null || saltoKeyValue == null) {
            throw new SaltoError.DeserializationError("Failed to deserialize Salto ASN Object correctly");
        }

        // Issue time, expiry time and facility come from the update's clear fields, not from the
        // decrypted payload.
        return new SaltoKey(credentialId, update.saltoServerId, saltoKeyName, saltoKeyValue,
                update.issueTime, update.expiryTime, update.sourceSiteFacilityId);
    }
}
