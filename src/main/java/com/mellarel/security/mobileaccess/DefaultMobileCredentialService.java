/*
 * Manages mobile access credentials kept in a local database next to their FIDO credentials, and
 * publishes changes through Rx subjects. Registration removes the facility's old FIDO
 * registration, writes a fresh database row, registers with FIDO and packs the responses into
 * JSON, and rolls the row and FIDO credential back if any step fails. A cache of registered
 * facility ids, guarded by the instance lock, is cleared after writes and refilled lazily by
 * getRegisteredFacilityIds, whose result is pushed to registeredFacilityIdsChanged subscribers. As
 * a child update delegate, save applies shared-credential adds and deletes in a caller-supplied
 * database, then onAfterSave refreshes the ids and emits the revocations that save collected.
 */
package com.mellarel.security.mobileaccess;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Serves both the public credential API and the shared-credential update callbacks; save and
 * onAfterSave share mRevokedSharedCredentials, so onAfterSave must follow the save whose
 * revocations it should report.
 */
class DefaultMobileCredentialService implements MobileCredentialService, ChildUpdateServiceDelegate {
    @NonNull private final static Logger LOG = LoggerFactory.getLogger(DefaultMobileCredentialService.class);

    /**
     * Null means the cache is stale; only getRegisteredFacilityIds fills it and only
     * invalidateFacilityIdCache clears it, both under the lock on this.
     */
    @Nullable private int[] mRegisteredFacilityIdCache = null;

    @NonNull private final FidoService mFidoService;

    @NonNull private final DatabaseOpener mDatabaseOpener;
    /**
     * A PublishSubject replays nothing, so only subscribers present at the moment of emission see
     * a given id set.
     */
    @NonNull private final PublishSubject<int[]> mRegisteredFacilityIdsSubject = PublishSubject.create();

    /**
     * Cleared at the start of every save and filled only by successful deletes; onAfterSave emits
     * this same list object, so the next save also clears what subscribers received.
     */
    @NonNull
    private final List<RevokedSharedCredential> mRevokedSharedCredentials = new ArrayList<>();
    @NonNull
    private final PublishSubject<Collection<RevokedSharedCredential>> mRevokedSharedFacilityIdsSubject =
            PublishSubject.create();

    /**
     * Receives the errors that onError does not handle itself, each wrapped as a
     * SharedCredentialUpdateError.
     */
    @NonNull private final PublishSubject<SharedCredentialUpdateError> mErrorSubject = PublishSubject.create();

    DefaultMobileCredentialService(@NonNull final FidoService fidoService,
                                   @NonNull final DatabaseOpener databaseOpener) {
        this.mFidoService = fidoService;
        this.mDatabaseOpener = databaseOpener;
    }

    @Override
    @NonNull
    public Observable<int[]> registeredFacilityIdsChanged() {
        return this.mRegisteredFacilityIdsSubject;
    }

    @NonNull
    @Override
    public List<MobileCredential> getMobileCredentials(
            final MobileCredentialFilter filter) {
        // Mapping runs inside this block, and each credential opens another database in
        // getSharedCredentials, so connections are nested while mapping.
        try (final Database database = this.mDatabaseOpener.openDatabase();) {
            return this.mapMobileCredentials(database.getMobileCredentials(filter));
        }
    }

    /**
     * Copies each database row's name and facility id into a public SharedCredential, in the order
     * the database returns them.
     */
    private List<SharedCredential> getSharedCredentials(@NonNull final byte[] credentialId) {
        try (final Database database = this.mDatabaseOpener.openDatabase()) {
            final List<Database.SharedCredential> sharedCredentialsList =
                    database.getSharedCredentials(credentialId);

            final List<SharedCredential> sharedCredentials = new ArrayList<>();
            for (final Database.SharedCredential credential : sharedCredentialsList) {
                sharedCredentials.add(new SharedCredential(credential.name, credential.facilityId));
            }

            return sharedCredentials;
        }
    }

    /**
     * Makes one FIDO lookup and one database open per credential; the list is presized to the
     * input size and keeps its order.
     */
    private ArrayList<MobileCredential> mapMobileCredentials(final List<Database.MobileCredential> databaseCredentials) {
        final ArrayList<MobileCredential> mobileCredentials = new ArrayList<>(databaseCredentials.size());

        for (int i = 0; i < databaseCredentials.size(); i++) {
            Database.MobileCredential databaseCredential = databaseCredentials.get(i);
            mobileCredentials.add(new DefaultMobileCredential(
                    databaseCredential,
                    this.mFidoService.getCredentials(databaseCredential.credentialId),
                    this.getSharedCredentials(databaseCredential.credentialId)));
        }
        return mobileCredentials;
    }

    @Nullable
    @Override
    public MobileCredential getMobileCredential(@NonNull final byte[] credentialId) {
        try (final Database database = this.mDatabaseOpener.openDatabase()) {
            final Database.MobileCredential mobileCredential = database.getMobileCredential(credentialId);
            // An unknown id gives null rather than an error, so callers must check the result.
            if (mobileCredential == null) {
                return null;
            }
            return new DefaultMobileCredential(
                    mobileCredential,
                    this.mFidoService.getCredentials(mobileCredential.credentialId),
                    this.getSharedCredentials(mobileCredential.credentialId));
        }
    }

    @NonNull
    @Override
    public Observable<Void> deleteMobileCredential(@NonNull final MobileCredential credential) {
        // getId holds the credential id as Base64 text; NO_WRAP decodes it to the raw bytes the
        // byte[] overload and the database key on.
        return this.deleteMobileCredential(Base64.decode(credential.getId(), Base64.NO_WRAP));
    }

    @NonNull
    @Override
    public Observable<JSONObject> registerCredential(final InvitationResponse response,
                                                     final SecondFactorAuthenticationType secondFactorAuthenticationType) {
        final List registrationRequests = response.getRegistrationRequests();
        final byte[] credentialId = Util.decodeBase64(response.getId());
        final String facilityName = response.getFacilityName();
        final int facilityId = response.getFacilityId();

        // Deregistering by facility first keeps the facility from holding two FIDO registrations;
        // the database write below runs only when that deregistration completes without error.
        return this.mFidoService.deregister(facilityId)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        try (Database database = DefaultMobileCredentialService.this.mDatabaseOpener.openDatabase()) {
                            // Deleting before adding replaces any row for this facility; the new
                            // row starts with the current time, no session URI and a false flag.
                            database.deleteMobileCredential(facilityId);
                            database.addMobileCredential(new Database.MobileCredential(
                                    credentialId,
                                    facilityId,
                                    facilityName,
                                    new Date(),
                                    null,
                                    false));
                        }
                        // Cleared here so the reload after success sees the new facility.
                        DefaultMobileCredentialService.this.invalidateFacilityIdCache();
                    }
                })
                .flatMap(new Func1<Void, Observable<FidoRegistrationResponse>>() {
                    @Override
                    public Observable<FidoRegistrationResponse> call(final Void v) {
                        return DefaultMobileCredentialService.this.mFidoService.register(
                                credentialId,
                                facilityName,
                                registrationRequests,
                                secondFactorAuthenticationType);
                    }
                })
                .toList()
                .map(new Func1<List<FidoRegistrationResponse>, JSONObject>() {
                    @Override
                    public JSONObject call(final List<FidoRegistrationResponse> registrationResponses) {
                        try {
                            final JSONArray registrationArray = new JSONArray();
                            for (final FidoRegistrationResponse registrationResponse : registrationResponses) {
                                registrationArray.put(registrationResponse.toJson());
                            }
                            return new JSONObject().put("credentials", registrationArray);
                        } catch (final JSONException e) {
                            // Wrapping the checked JSONException turns it into an onError signal,
                            // which sends it through the rollback in doOnError below.
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        DefaultMobileCredentialService.this.mFidoService.deregister(credentialId)
                                .subscribe(new Action1<Void>() {
                                               @Override
                                               public void call(final Void aVoid) {
                                                   LOG.debug("Fido deregistration succeeded");
                                               }
                                           },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(final Throwable throwable) {
                                                LOG.warn("Error deregistering Fido Credential (facilityId = {}, err = {})",
                                                        facilityId, throwable.getMessage());
                                            }
                                        });
                        try (Database database = DefaultMobileCredentialService.this.mDatabaseOpener.openDatabase()) {
                            DefaultMobileCredentialService.this.invalidateFacilityIdCache();
                            database.deleteMobileCredential(facilityId);
                        }
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        final int[] registeredFacilityIds =
                                DefaultMobileCredentialService.this.getRegisteredFacilityIds();
                        DefaultMobileCredentialService.this.mRegisteredFacilityIdsSubject.onNext(registeredFacilityIds);
                    }
                });
    }

    @NonNull
    @Override
    public Observable<Void> setSessionUriById(
            @NonNull final byte[] credentialId,
            @NonNull final URI uri) {
        // The write is synchronous; just(null) emits one null and completes, and any exception is
        // returned as an error Observable rather than thrown.
        try (final Database database = this.mDatabaseOpener.openDatabase()) {
            database.setMobileCredentialSessionUri(credentialId, uri);
            return Observable.just(null);
        } catch (final Exception e) {
            return Observable.error(e);
        }
    }

    @NonNull
    @Override
    public Observable<Void> deleteMobileCredential(@NonNull final byte[] credentialId) {
        // Database work runs in doOnNext, so it happens once per item deregister emits, on the
        // main-thread scheduler wrapped by Clock.
        return mFidoService.deregister(credentialId)
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()))
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(final Void aVoid) {
                        // Order is invalidate, delete, then reload, so the emitted ids no longer
                        // include this credential's facility.
                        DefaultMobileCredentialService.this.invalidateFacilityIdCache();
                        try (final Database database = DefaultMobileCredentialService.this.mDatabaseOpener.openDatabase()) {
                            database.deleteMobileCredential(credentialId);
                        }

                        final int[] registeredFacilityIds =
                                DefaultMobileCredentialService.this.getRegisteredFacilityIds();
                        DefaultMobileCredentialService.this.mRegisteredFacilityIdsSubject.onNext(registeredFacilityIds);
                    }
                });
    }

    @Override
    public boolean isCredentialRegisteredForFacilityId(final int facilityId) {
        // Linear scan over the cached array; the first call after an invalidation reads the
        // database.
        final int[] facilityIds = this.getRegisteredFacilityIds();
        for (final int registeredFacilityId : facilityIds) {
            if (registeredFacilityId == facilityId) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NonNull
    public int[] getRegisteredFacilityIds() {
        // Shares the lock with invalidateFacilityIdCache; callers get the cached array itself, so
        // they must not modify it.
        synchronized (this) {
            if (null == this.mRegisteredFacilityIdCache) {
                try (final Database database = this.mDatabaseOpener.openDatabase()) {
                    this.mRegisteredFacilityIdCache = database.getRegisteredFacilityIds();
                }
            }
            return this.mRegisteredFacilityIdCache;
        }
    }

    private void invalidateFacilityIdCache() {
        synchronized (this) {
            this.mRegisteredFacilityIdCache = null;
        }
    }

    @Override
    public ChildServiceType getServiceType() {
        return ChildServiceType.SHARED_CREDENTIALS;
    }

    @NonNull
    @Override
    public Observable<Collection<RevokedSharedCredential>> sharedCredentialsRevoked() {
        return this.mRevokedSharedFacilityIdsSubject;
    }

    @NonNull
    @Override
    public Object save(@NonNull final Database database,
                       @NonNull final MobileCredential credential,
                       @NonNull final MobileCredentialUpdate credentialUpdate) {
        List<SharedCredentialUpdate> sharedCredentialUpdates = credentialUpdate.sharedCredentials;

        // Cleared before the empty check, so a save with no shared updates leaves no revocations
        // from an earlier save behind.
        this.mRevokedSharedCredentials.clear();

        if (sharedCredentialUpdates.isEmpty()) {
            // An empty result makes onAfterSave return early without refreshing or emitting.
            return Collections.emptyList();
        }

        for (final SharedCredentialUpdate update : sharedCredentialUpdates) {

            final CloudItemUpdateType updateType = update.updateType;
            if (updateType == CloudItemUpdateType.ADD_OR_UPDATE) {
                try {
                    // Thrown inside the try, so the catch below reports it as an
                    // AddSharedCredentialFailed wrapping this one.
                    if (update.name == null) {
                        throw new SharedCredentialUpdateError.AddSharedCredentialFailed(
                                "Shared Credential is missing a name");
                    }
                    database.addSharedCredential(
                            Util.decodeBase64(credential.getId()),
                            new Database.SharedCredential(update.name, update.facilityId));
                } catch (final Exception e) {
                    LOG.error("Error trying to add shared credential update to database", e);
                    // onError forwards this update error to mErrorSubject; continue moves to the
                    // next update, so one bad add does not stop the others.
                    this.onError(credential, new SharedCredentialUpdateError.AddSharedCredentialFailed(e));
                    continue;
                }
            } else if (updateType == CloudItemUpdateType.DELETE) {
                try {
                    database.deleteSharedCredential(
                            Util.decodeBase64(credential.getId()),
                            update.facilityId);
                    this.mRevokedSharedCredentials.add(
                            new RevokedSharedCredential(credential.getId(), update.facilityId));
                } catch (final Exception e) {
                    LOG.error("Error trying to delete shared credential from database", e);
                    this.onError(credential, new SharedCredentialUpdateError.DeleteSharedCredentialFailed(e));
                }
            }
        }
        // Returns the full update list even if some entries failed, so onAfterSave still refreshes
        // the ids.
        return credentialUpdate.sharedCredentials;
    }

    @Override
    public void onAfterSave(@NonNull final MobileCredential credential, @NonNull final Object updatedSharedCredentials) {
        // The cast depends on onAfterSave receiving save's return value, either the update list or
        // an empty list.
        final List<SharedCredentialUpdate> sharedCredentialsUpdate = (List<SharedCredentialUpdate>) updatedSharedCredentials;

        if (sharedCredentialsUpdate.isEmpty()) {
            return;
        }

        // Shared additions and deletions change which facilities are reachable, so the cache is
        // rebuilt before emitting.
        this.invalidateFacilityIdCache();
        final int[] registeredFacilityIds =
                DefaultMobileCredentialService.this.getRegisteredFacilityIds();
        this.mRegisteredFacilityIdsSubject.onNext(registeredFacilityIds);

        // Emits only when the preceding save deleted at least one shared credential.
        if (!this.mRevokedSharedCredentials.isEmpty()) {
            this.mRevokedSharedFacilityIdsSubject.onNext(this.mRevokedSharedCredentials);
        }
    }

    @Override
    public void onSharedCredentialsRevoked(@NonNull final Collection<RevokedSharedCredential> sharedCredentials) {
        // NO-OP: This is handled in #onAfterSave
    }

    @Override
    public void onError(@NonNull final MobileCredential credential, @NonNull final Throwable error) {
        // A missing mobile credential removes every shared credential stored under its id, then
        // reloads and emits the ids; if the delete fails it logs and returns without emitting.
        if (error instanceof CloudNetworkConnectionError.MobileCredentialNotFound) {
            try (final Database database = this.mDatabaseOpener.openDatabase()) {
                database.deleteSharedCredentials(Util.decodeBase64(credential.getId()));
            } catch (final Exception e) {
                LOG.error("deleteSharedCredentials failed for {}", credential);
                return;
            }

            LOG.info("Shared credentials deleted from credential {}", credential);

            this.invalidateFacilityIdCache();
            final int[] registeredFacilityIds =
                    DefaultMobileCredentialService.this.getRegisteredFacilityIds();
            this.mRegisteredFacilityIdsSubject.onNext(registeredFacilityIds);
        } else {
            // Errors that are already SharedCredentialUpdateError pass through as they are; any
            // other is wrapped as Unexpected before it reaches the error subject.
            final SharedCredentialUpdateError ce;
            if (error instanceof SharedCredentialUpdateError) {
                ce = (SharedCredentialUpdateError) error;
            } else {
                ce = new SharedCredentialUpdateError.Unexpected(error);
            }
            this.mErrorSubject.onNext(ce);
        }
    }
}
