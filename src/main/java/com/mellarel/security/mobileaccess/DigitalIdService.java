/*
 * Keeps the Digital IDs of all mobile credentials in memory, in the database and as image files,
 * and publishes every change. The constructor registers with the updates service and loads the
 * stored IDs. For each credential update the updates service calls save, which decrypts and parses
 * ASN.1 payloads, writes image files and rows, and patches mDigitalIds. It then calls onAfterSave,
 * which emits one DigitalIdUpdateEvent from the save result and mRemovedDigitalIds, so save must
 * run before onAfterSave. Revocations and deleted credentials also remove IDs and emit events, and
 * failures go to the error subject.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import com.mellarel.security.libasn.AsnObject;
import com.mellarel.security.libasn.AsnTag;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

class DigitalIdService implements ChildUpdateServiceDelegate
{
    @NonNull
    private static final Logger LOG = LoggerFactory.getLogger(DigitalIdService.class);

    /**
     * Each image file is named base64url(credentialId) + "_" + base64url(id) plus one of these two
     * suffixes, so front and rear of one ID differ only in the suffix.
     */
    private static final String FRONT_POSTFIX = "_front.jpeg";
    private static final String REAR_POSTFIX = "_rear.jpeg";
    /**
     * Updates whose format is anything other than exactly this string are rejected in
     * deserializeUpdate before decryption is tried.
     */
    @NonNull
    private static final String ASN_ENCRYPTED_FORMAT = "digitalIdAsn1-v1/ecies-v1";

    @NonNull
    private final E2eEncryptionService mE2eEncryptionService;
    @NonNull
    private final DatabaseOpener mDatabaseOpener;
    /**
     * In-memory list filled once in the constructor and then changed only by save, revocation and
     * credential deletion, always after the matching database step.
     */
    @NonNull
    private final List<DigitalId> mDigitalIds;
    /**
     * Cleared at the start of each save and filled by its DELETE updates; onAfterSave passes this
     * same list in its event.
     */
    @NonNull
    private final List<DigitalId> mRemovedDigitalIds = new ArrayList<>();
    /**
     * A PublishSubject delivers only to observers subscribed at the moment of emission;
     * getDigitalIdUpdates makes up for that by first emitting the current list.
     */
    @NonNull
    private final PublishSubject<DigitalIdUpdateEvent> mChangeSubject = PublishSubject.create();
    @NonNull
    private final PublishSubject<DigitalIdError> mErrorSubject = PublishSubject.create();

    DigitalIdService(
            @NonNull final UpdatesService updatesService,
            @NonNull final E2eEncryptionService e2eEncryptionService,
            @NonNull final DatabaseOpener databaseOpener) {
        mE2eEncryptionService = e2eEncryptionService;
        mDatabaseOpener = databaseOpener;
        // Registration happens before loading, and a load failure is pushed to mErrorSubject
        // during construction, when no observer can be subscribed yet.
        updatesService.addChildService(this);
        mDigitalIds = loadDigitalIds();
    }

    /**
     * Observable for Digital ID updates.
     *
     * @return Digital ID update observable.
     */
    @NonNull
    Observable<DigitalIdUpdateEvent> getDigitalIdUpdates() {
        // With no loaded IDs a new subscriber sees only later changes; otherwise it first gets one
        // event carrying mDigitalIds as added and nothing removed.
        if (mDigitalIds.isEmpty()) {
            return mChangeSubject;
        }
        return Observable.merge(
            Observable.just(
                new DigitalIdUpdateEvent(
                    mDigitalIds,
                    Collections.emptyList())),
            mChangeSubject);
    }

    /**
     * Observable for Digital ID update errors.
     *
     * @return Digital ID update errors observable.
     */
    @NonNull
    Observable<DigitalIdError> getDigitalIdUpdateErrors() {
        return mErrorSubject;
    }

    @Override
    public ChildServiceType getServiceType() {
        return ChildServiceType.DIGITAL_ID;
    }

    @Override
    @NonNull
    public Object save(@NonNull final Database db,
                       @NonNull final MobileCredential credential,
                       @NonNull final MobileCredentialUpdate update) {
        // Reset here so that the removals reported by onAfterSave come only from this save call.
        mRemovedDigitalIds.clear();
        // An empty list still leads onAfterSave to emit an event with no changes.
        if (update.digitalIds.isEmpty()) {
            return Collections.emptyList();
        }

        for (final DigitalIdUpdate idUpdate : update.digitalIds) {
            var existingDigitalIdIndex = -1;
            // An ID counts as existing only when both its id bytes and its credential ID match,
            // the same pair DigitalId.equals compares.
            for (var i = 0; i < mDigitalIds.size(); i++) {
                final var usableId = mDigitalIds.get(i);
                if (Arrays.equals(usableId.getId(), idUpdate.id) &&
                        usableId.getCredentialId().equals(credential.getId())) {
                    existingDigitalIdIndex = i;
                    break;
                }
            }

            if (idUpdate.updateType == CloudItemUpdateType.ADD_OR_UPDATE) {
                boolean result = false;
                File frontSideFile = null;
                File rearSideFile = null;
                // A failure at any step below skips the in-memory change, so mDigitalIds keeps its
                // previous entry for this ID, or none.
                try {
                    final var deserializedUpdate = deserializeUpdate(
                        idUpdate, credential);

                    final var credentialIdBytes =
                        Util.decodeBase64(credential.getId());
                    final var digitalId = deserializedUpdate.getId();
                    // The front image is required; result records whether it was written, so the
                    // catch block knows whether a file needs removing.
                    frontSideFile = resolveFrontSideFile(credentialIdBytes, digitalId);
                    result = Util.writeToInternalStorage(
                        frontSideFile, deserializedUpdate.getFrontSide());
                    // The rear image is optional and is written only when the payload contained
                    // one.
                    if (deserializedUpdate.getRearSide() != null) {
                        rearSideFile = resolveRearSideFile(credentialIdBytes, digitalId);
                        Util.writeToInternalStorage(
                            rearSideFile, deserializedUpdate.getRearSide());
                    }
                    // The row stores only metadata and the status type as enum text; the images
                    // live only in the files written above.
                    db.addDigitalId(new Database.DigitalId(
                        credentialIdBytes,
                        digitalId,
                        deserializedUpdate.getName(),
                        deserializedUpdate.getActivationTime(),
                        deserializedUpdate.getExpiryTime(),
                        deserializedUpdate.getStatusValue(),
                        deserializedUpdate.getStatusType().toString(),
                        deserializedUpdate.getSourceSiteFacilityId()));

                    LOG.info(
                        "Digital ID update received for credential {} ({})",
                        credential.getId(),
                        deserializedUpdate.getId());

                    // A matched ID is replaced at its index, keeping list order; a new one is
                    // appended.
                    if (existingDigitalIdIndex >= 0) {
                        mDigitalIds.set(existingDigitalIdIndex, deserializedUpdate);
                    } else {
                        mDigitalIds.add(deserializedUpdate);
                    }

                } catch (final Exception | EncryptionError e) {
                    LOG.error("Error trying to add Digital ID to the database", e);

                    // Files are deleted only for a new ID; for an existing ID they overwrote the
                    // earlier images at the same paths, which the entry in mDigitalIds still
                    // refers to.
                    if (result && existingDigitalIdIndex < 0) {
                        if (!frontSideFile.delete()) {
                            LOG.error("Failed to delete Digital ID from storage");
                        }
                        if (rearSideFile != null) {
                            if (!rearSideFile.delete()) {
                                LOG.error("Failed to delete Digital ID from storage");
                            }
                        }
                    }

                    // AddIdFailed is a DigitalIdError, so onError passes it to mErrorSubject
                    // unchanged; the loop then goes on with the next update.
                    onError(credential, new DigitalIdError.AddIdFailed(e));
                }
            } else if (idUpdate.updateType == CloudItemUpdateType.DELETE) {
                try {
                    final var credentialIdBytes =
                        Util.decodeBase64(credential.getId());
                    // The row is deleted by credential and id even when the ID is not in
                    // mDigitalIds.
                    db.deleteDigitalId(credentialIdBytes, idUpdate.id);

                    LOG.info("Digital ID deleted from credential {} ({})", credential.getId(), idUpdate.id);

                    // Image files are deleted and the removal reported only for IDs held in
                    // memory, because the rear file is looked for only when the held entry has a
                    // rear image.
                    if (existingDigitalIdIndex >= 0) {
                        final var deletedDigitalId =
                                mDigitalIds.remove(existingDigitalIdIndex);

                        final var digitalId = deletedDigitalId.getId();
                        final var frontSideFile = resolveFrontSideFile(credentialIdBytes, digitalId);
                        if (!frontSideFile.delete()) {
                            LOG.error("Front side of Digital ID was not deleted - {}", frontSideFile.getName());
                        }
                        if (deletedDigitalId.getRearSide() != null) {
                            final var rearSideFile = resolveRearSideFile(credentialIdBytes, digitalId);
                            if (!rearSideFile.delete()) {
                                LOG.error("Rear side of Digital ID was not deleted - {}", rearSideFile.getName());
                            }
                        }

                        mRemovedDigitalIds.add(deletedDigitalId);
                    }
                } catch (final DigitalIdError | Exception error) {
                    LOG.error("Error trying to delete Digital ID from the database", error);
                    onError(credential, new DigitalIdError.DeleteIdFailed(error));
                }
            }
        }

        // This list is the saveResult that onAfterSave receives.
        return update.digitalIds;
    }

    @Override
    public void onAfterSave(@NonNull final MobileCredential credential,
                            @NonNull final Object saveResult) {
        // The cast holds because save returns either update.digitalIds or an empty list.
        @SuppressWarnings("unchecked")
        final var updates = (List<DigitalIdUpdate>) saveResult;
        if (updates.isEmpty()) {
            mChangeSubject.onNext(
                new DigitalIdUpdateEvent(
                    Collections.emptyList(),
                    Collections.emptyList()));
        } else {
            final var addOrUpdate = new ArrayList<DigitalId>();
            // Only ADD_OR_UPDATE entries are looked up, and entries not found in mDigitalIds, as
            // after a failed add of a new ID, are left out of the event.
            for (final var update : updates) {
                if (update.updateType == CloudItemUpdateType.ADD_OR_UPDATE) {
                    for (final var digitalId : mDigitalIds) {
                        if (Arrays.equals(digitalId.getId(), update.id) &&
                            digitalId.getCredentialId().equals(credential.getId())) {
                            addOrUpdate.add(digitalId);
                            break;
                        }
                    }
                }
            }

            mChangeSubject.onNext(
                new DigitalIdUpdateEvent(
                    addOrUpdate,
                    mRemovedDigitalIds));
        }
    }

    @Override
    public void onError(@NonNull final MobileCredential credential, @NonNull final Throwable error) {

        // A credential missing on the server means its IDs are deleted locally, and no error is
        // emitted for this case.
        if (error instanceof CloudNetworkConnectionError.MobileCredentialNotFound) {
            LOG.info("Mobile credential has been deleted - deleting associated Digital IDs");
            deleteIdsForCredential(credential);
            return;
        }

        final DigitalIdError digitalIdError;
        // Errors that are already DigitalIdError pass through as they are; any other Throwable is
        // wrapped as Unexpected.
        if (error instanceof DigitalIdError) {
            digitalIdError = (DigitalIdError)error;
        } else {
            digitalIdError = new DigitalIdError.Unexpected(error);
        }

        mErrorSubject.onNext(digitalIdError);
    }

    @Override
    public void onSharedCredentialsRevoked(@NonNull final Collection<RevokedSharedCredential> revokedSharedCredentials) {

        final List<DigitalId> revokedDigitalIds = new ArrayList<>();
        for (final var digitalId: mDigitalIds) {
            for (final var revokedSharedCredential: revokedSharedCredentials) {

                // An ID is revoked only when both its credential ID and its source facility ID
                // match one revocation entry; the break stops a second match from adding the same
                // ID twice.
                if (digitalId.getCredentialId().equals(revokedSharedCredential.getCredentialId()) &&
                    digitalId.getSourceSiteFacilityId() == revokedSharedCredential.getRevokedFacilityId()) {
                    revokedDigitalIds.add(digitalId);
                    break;
                }
            }
        }

        // Without matches nothing is deleted and no event is emitted.
        if (revokedDigitalIds.isEmpty()) {
            LOG.trace("No Digital IDs to be removed for revoked shared credentials.");
            return;
        }

        // Their rows went with the shared site (Database.deleteSharedCredential); their image files
        // are removed here.
        for (final var digitalId: revokedDigitalIds) {
            final var credentialIdBytes = Util.decodeBase64(digitalId.getCredentialId());
            final var frontSideFile = resolveFrontSideFile(credentialIdBytes, digitalId.getId());
            if (!frontSideFile.delete()) {
                LOG.error("Front side of Digital ID was not deleted - {}", frontSideFile.getName());
            }
            if (digitalId.getRearSide() != null) {
                final var rearSideFile = resolveRearSideFile(credentialIdBytes, digitalId.getId());
                if (!rearSideFile.delete()) {
                    LOG.error("Rear side of Digital ID was not deleted - {}", rearSideFile.getName());
                }
            }
        }

        // removeAll matches by DigitalId.equals, that is by id bytes and credential ID, and the
        // event lists the revoked IDs as removed.
        mDigitalIds.removeAll(revokedDigitalIds);
        mChangeSubject.onNext(new DigitalIdUpdateEvent(Collections.emptyList(), revokedDigitalIds));
    }

    /* package */ void deleteIdsForCredential(@NonNull final MobileCredential credential) {
        // Collects every held ID whose base64 credential ID equals that of the deleted credential.
        final List<DigitalId> digitalIdsToRemove = new ArrayList<>();
        for (final var digitalId: mDigitalIds) {
            if (digitalId.getCredentialId().equals(credential.getId())) {
                digitalIdsToRemove.add(digitalId);
            }
        }

        if (digitalIdsToRemove.isEmpty()) {
            LOG.info("No Digital IDs linked to deleted mobile credential for site: {}",
                    credential.getFacilityName());
            return;
        }

        // The database is opened just for this deletion and closed by try-with-resources.
        try (final var db = mDatabaseOpener.openDatabase()) {
            db.deleteDigitalIdsForCredential(
                    Util.decodeBase64(credential.getId()));
        } catch (final Exception e) {
            LOG.error("Failed to delete Digital IDs linked to deleted mobile credential for site: {}",
                    credential.getFacilityName());
            onError(credential, new DigitalIdError.DeleteIdFailed(e));
            return;
        }

        // Memory and event are updated only after the rows were deleted; on failure the catch
        // block leaves mDigitalIds unchanged and reports DeleteIdFailed instead.
        mDigitalIds.removeAll(digitalIdsToRemove);
        mChangeSubject.onNext(new DigitalIdUpdateEvent(Collections.emptyList(), digitalIdsToRemove));
    }

    @NonNull
    private List<DigitalId> loadDigitalIds() {
        final var usableIds = new ArrayList<DigitalId>();
        final var oldDigitalIdDir = getPre850DigitalIdDir();
        // Checked once, so each row's files are moved out of the getPre850DigitalIdDir directory
        // only while that directory still exists.
        final var upgradeFiles = oldDigitalIdDir.exists();

        try (final var db = mDatabaseOpener.openDatabase()) {
            for (final var dbDigitalId: db.getDigitalIds()) {
                byte[] front;
                byte[] rear;
                try {
                    // Files are moved before their paths are resolved, so the reads below find
                    // them in the new directory.
                    if (upgradeFiles) {
                        upgradeExistingDigitalIdFiles(dbDigitalId.credentialId, dbDigitalId.id);
                    }
                    final var frontSideFile = resolveFrontSideFile(dbDigitalId.credentialId, dbDigitalId.id);
                    final var rearSideFile = resolveRearSideFile(dbDigitalId.credentialId, dbDigitalId.id);

                    // The front image must be present, while a null rear image is kept as null.
                    front = Util.readFromInternalStorage(frontSideFile);
                    rear = Util.readFromInternalStorage(rearSideFile);
                } catch (IOException e) {
                    throw new DigitalIdError.FileLoadError(e);
                }
                // A single missing or unreadable front image aborts the whole load, and the catch
                // below then returns an empty list.
                if (front == null) {
                    throw new DigitalIdError.FileLoadError(
                        "Failed to load Digital ID from internal storage");
                }
                usableIds.add(new DigitalId(
                    Util.encodeBase64(dbDigitalId.credentialId),
                    dbDigitalId.id,
                    dbDigitalId.name,
                    dbDigitalId.activationTime,
                    dbDigitalId.expiryTime,
                    dbDigitalId.statusValue,
                    dbDigitalId.statusType,
                    front,
                    rear,
                    dbDigitalId.sourceSiteFacilityId));
            }

            // File.delete removes a directory only when it is empty, so if any file failed to move
            // the directory stays and the move is tried again on the next load.
            if (upgradeFiles && oldDigitalIdDir.delete()) {
                LOG.info("upgrading digitalId files was successful");
            }
        } catch (final Exception | DigitalIdError e) {
            // Any error yields an empty list rather than the IDs read so far.
            LOG.error("Loading Digital IDs from the database failed", e);
            mErrorSubject.onNext(new DigitalIdError.DatabaseLoadError(e));
            return new ArrayList<>();
        }

        return usableIds;
    }

    @NonNull
    private DigitalId deserializeUpdate(@NonNull final DigitalIdUpdate update,
                                        @NonNull final MobileCredential credential)
        throws Exception, EncryptionError, DigitalIdError
    {
        // Checks run in order: data present, format supported, decryption, DER decoding, then a
        // top-level SEQUENCE; each failure throws DeserializationError or lets the decryption
        // error propagate.
        final byte[] decodedIdData = update.data != null
                ? Util.decodeBase64(update.data) : null;
        if (decodedIdData == null) {
            throw new DigitalIdError.DeserializationError("Digital ID update missing data");
        }

        if (update.format == null || !update.format.equals(ASN_ENCRYPTED_FORMAT)) {
            throw new DigitalIdError.DeserializationError(
                "Unsupported Digital ID update format");
        }

        final byte[] dataBytes = mE2eEncryptionService.decrypt(decodedIdData);
        final AsnObject asn = AsnObject.derDecode(dataBytes);

        if (asn == null) {
            throw new DigitalIdError.DeserializationError(
                "Failed to decode Digital ID ASN Object");
        }
        if (!(asn.getTag().equals(AsnTag.Simple.SEQUENCE))) {
            throw new DigitalIdError.DeserializationError(
                "Digital ID ASN was not a Sequence");
        }

        String objectIdentifier = null;
        String name = null;
        Date activationTime = null;
        Date expiryTime = null;
        String statusValue = null;
        String statusType = null;
        byte[] frontSide = null;
        byte[] rearSide = null;

        // A missing child list is treated as empty, so the required-field check below then fails.
        final var asnChildren = asn.getChildren() == null ? Collections.<AsnObject>emptyList() :
            asn.getChildren();

        for (final var dataObject: asnChildren) {
            // A top-level OBJECT_IDENTIFIER sets objectIdentifier, which is required but not
            // stored in the result; a later one overwrites an earlier one.
            if (dataObject.getTag().equals(AsnTag.Simple.OBJECT_IDENTIFIER)) {
                final var idBytes = dataObject.getValue() == null ?
                    new byte[0] : dataObject.getValue();
                objectIdentifier = AsnObject.decodeObjectIdentifier(idBytes);
            } else if (dataObject.getTag().equals(AsnTag.Simple.SEQUENCE)) {
                // Each inner SEQUENCE is one field: its OBJECT_IDENTIFIER child selects the field
                // and its other child holds the value.
                String subSequenceOid = null;
                byte[] valueBytes = null;

                final var dataChildren = dataObject.getChildren() == null ? Collections.<AsnObject>emptyList() :
                    dataObject.getChildren();

                for (final var internalDataObject: dataChildren) {
                    if (internalDataObject.getTag().equals(AsnTag.Simple.OBJECT_IDENTIFIER)) {
                        final var idBytes = internalDataObject.getValue() == null ?
                            new byte[0] : internalDataObject.getValue();
                        subSequenceOid = AsnObject.decodeObjectIdentifier(idBytes);
                    } else {
                        // With more than one non-OID child, the last one's value wins.
                        valueBytes = internalDataObject.getValue();
                    }
                }

                // A field sequence without an OID cannot be mapped and makes the whole payload
                // invalid.
                if (subSequenceOid == null) {
                    throw new DigitalIdError.DeserializationError(
                        "ASN Object is corrupt during deserialization");
                }

                // OIDs with no case are ignored; for example a sequence with OID "1.2.999.6.7.6"
                // and one other child sets frontSide to that child's bytes.
                switch (subSequenceOid) {
                    case "1.2.999.6.7.2":
                        name = Util.optStringUtf8(valueBytes); break;
                    case "1.2.999.6.7.3":
                        activationTime = valueBytes != null ? AsnObject.decodeGeneralizedTime(valueBytes) : null; break;
                    case "1.2.999.6.7.4":
                        expiryTime = valueBytes != null ? AsnObject.decodeGeneralizedTime(valueBytes) : null; break;
                    case "1.2.999.6.7.5.1":
                        statusValue = Util.optStringUtf8(valueBytes); break;
                    case "1.2.999.6.7.5.2":
                        statusType = Util.optStringUtf8(valueBytes); break;
                    case "1.2.999.6.7.6":
                        frontSide = valueBytes; break;
                    case "1.2.999.6.7.7":
                        rearSide = valueBytes; break;
                }
            }
        }

        // Activation time, expiry time and rear image may be absent; every other field listed here
        // must have been found.
        if (objectIdentifier == null || name == null || statusValue == null ||
            statusType == null || frontSide == null) {
            throw new DigitalIdError.DeserializationError(
                "Failed to deserialize Digital ID ASN Object correctly");
        }

        // The credential ID and id come from the update and credential, not from the payload, so
        // they always match the ones save compares with.
        return new DigitalId(
            credential.getId(),
            update.id,
            name,
            activationTime,
            expiryTime,
            statusValue,
            statusType,
            frontSide,
            rearSide,
            update.sourceSiteFacilityId);
    }

    /**
     * URL-safe base64 keeps '/' out of the name, so it stays one file name inside the directory.
     */
    private File resolveFrontSideFile(@NonNull final byte[] credentialId, @NonNull final byte[] id) {
        final var fileName = Util.encodeBase64UrlSafe(credentialId)
                             + "_"
                             + Util.encodeBase64UrlSafe(id);

        final var digitalIdDir = getDigitalIdDir();
        return new File(digitalIdDir, fileName + FRONT_POSTFIX);
    }

    private File resolveRearSideFile(@NonNull final byte[] credentialId, @NonNull final byte[] id) {
        final var fileName = Util.encodeBase64UrlSafe(credentialId)
                             + "_"
                             + Util.encodeBase64UrlSafe(id);

        final var digitalIdDir = getDigitalIdDir();
        return new File(digitalIdDir, fileName + REAR_POSTFIX);
    }

    /**
     * The getPre850DigitalIdDir directory is a sibling of the database file's parent entries, and
     * its files are named only by id.
     */
    private File getPre850DigitalIdDir() {
        final var databaseParent = mDatabaseOpener.configuredPath().getParentFile();
        final var mobileAccessDir =
            new File(databaseParent, "com.mellarel.security.mobileaccess");
        return new File(mobileAccessDir, "digitalId");
    }

    private File getDigitalIdDir() {
        final var databaseParent = mDatabaseOpener.configuredPath().getParentFile();
        final var mobileAccessDir =
            new File(databaseParent, "com.mellarel.security.mobileaccess");
        final var digitalIdDir = new File(mobileAccessDir, "digitalId.v2");

        // Called on every path lookup; mkdirs returns false when the directory already exists, so
        // the trace line appears only on creation.
        if (digitalIdDir.mkdirs()) {
            LOG.trace("Digital ID Directory created");
        }
        return digitalIdDir;
    }

    private void upgradeExistingDigitalIdFiles(@NonNull final byte[] credentialId, @NonNull final byte[] id) {
        final var idName = Util.encodeBase64UrlSafe(id);
        final var fileName = Util.encodeBase64UrlSafe(credentialId)
                             + "_"
                             + idName;
        final var pre850DigitalIdDir = getPre850DigitalIdDir();
        final var digitalIdDir = getDigitalIdDir();

        // The old name lacks the credential prefix, so renaming turns "<id>_front.jpeg" into
        // "<credential>_<id>_front.jpeg" in the new directory.
        final var pre850FrontSideFile = new File(pre850DigitalIdDir, idName + FRONT_POSTFIX);
        if (pre850FrontSideFile.exists()) {
            final var frontSideFile = new File(digitalIdDir, fileName + FRONT_POSTFIX);
            // A failed rename is only logged, and the later read of the new path then finds no
            // front image.
            if (!pre850FrontSideFile.renameTo(frontSideFile)) {
                LOG.warn("Cannot rename pre850FrontSideFile to file name {}", frontSideFile.getAbsolutePath());
            }
        }

        final var pre850RearSideFile = new File(pre850DigitalIdDir, idName + REAR_POSTFIX);
        if (pre850RearSideFile.exists()) {
            final var rearSideFile = new File(digitalIdDir, fileName + REAR_POSTFIX);
            if (!pre850RearSideFile.renameTo(rearSideFile)) {
                LOG.warn("Cannot rename pre850RearSideFile to file name {}", rearSideFile.getAbsolutePath());
            }
        }
    }
}
