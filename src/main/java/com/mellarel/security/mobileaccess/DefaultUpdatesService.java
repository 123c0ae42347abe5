/*
 * Pulls paged credential updates from the cloud for each active mobile credential and gives each
 * page to the registered child services, which save it in one database transaction.
 * notifySyncRequired lets concurrent callers share one sync that is in progress.
 * fetchRemoteUpdates merges one stream per credential. Each stream starts from the last stored
 * next link, looked up first in memory, then in the database, then at the session entry point, and
 * follows next links until a page reports the sync completed. An error inside a credential's
 * stream is turned into a null item after the child services are told, so the other credentials go
 * on. A network failure sets a connection-error flag that callers can read or observe. Revocations
 * of shared credentials are also passed on to the child services.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

class DefaultUpdatesService implements UpdatesService {
    @NonNull private static final Logger LOG = LoggerFactory.getLogger(DefaultUpdatesService.class);

    @NonNull private final MobileCredentialService mMobileCredentialService;
    @NonNull private final CloudSessionFactory mCloudSessionFactory;
    @NonNull private final DatabaseOpener mOpenDatabase;
    /**
     * Non-null while a sync is in progress; it is read and written only while holding this
     * service's monitor.
     */
    @Nullable private Observable<Void> mCurrentSyncTask = null;
    /**
     * Keyed by the credential id string; the database keys the same link by the base64-decoded id.
     */
    @NonNull private final Map<String, URI> mLastUpdateLinks = new HashMap<>();
    @NonNull private final List<ChildUpdateServiceDelegate> mServices = new ArrayList<>();
    /**
     * Loaded lazily from the database and updated after each saved page.
     */
    @Nullable private Date mLastUpdatedTime;
    /**
     * Starts false and keeps the latest value, which getValue reads and new subscribers receive at
     * once.
     */
    @NonNull private final BehaviorSubject<Boolean> mCloudConnectionErrorSubject = BehaviorSubject.create(false);

    DefaultUpdatesService(@NonNull final MobileCredentialService mobileCredentialService,
                          @NonNull CloudSessionFactory cloudSessionFactory,
                          @NonNull DatabaseOpener openDatabase) {
        mMobileCredentialService = mobileCredentialService;
        mCloudSessionFactory = cloudSessionFactory;
        mOpenDatabase = openDatabase;

        // Inform child services when shared credentials have been revoked
        mobileCredentialService.sharedCredentialsRevoked().subscribe(new Action1<Collection<RevokedSharedCredential>>() {
            @Override
            public void call(Collection<RevokedSharedCredential> revokedSharedCredentials) {
                onSharedCredentialsRevoked(revokedSharedCredentials);
            }
        });
    }

    @Override
    @Nullable
    public Date getLastUpdatedTime() {
        // A null from the database is not cached, so each call queries again until a time has been
        // stored.
        if (mLastUpdatedTime == null) {
            try (final Database database = mOpenDatabase.openDatabase()) {
                mLastUpdatedTime = database.getLastUpdateTime();
            }
        }

        return mLastUpdatedTime;
    }

    @Override
    public void addChildService(@NonNull final ChildUpdateServiceDelegate childUpdateServiceDelegate) {
        // ArrayList allows duplicates, so a delegate added twice saves twice per page; remove
        // drops only one occurrence.
        mServices.add(childUpdateServiceDelegate);
    }

    @Override
    public void removeChildService(@NonNull final ChildUpdateServiceDelegate childUpdateServiceDelegate) {
        mServices.remove(childUpdateServiceDelegate);
    }

    @NonNull
    @Override
    public Observable<Void> notifySyncRequired() {
        // Deferred so the in-progress check runs when the caller subscribes, not when this method
        // is called.
        return Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                synchronized (DefaultUpdatesService.this) {
                    if (mCurrentSyncTask != null) {
                        // A second caller joins the shared sync already in progress instead of
                        // starting another fetch.
                        return mCurrentSyncTask;
                    }

                    // Get updates from the cloud, ask child services to save them
                    // to database if any.
                    @Nullable final Observable<Void> updatesProcessor =
                            Observable.<Void>create(new Observable.OnSubscribe<Void>() {
                                @Override
                                public void call(final Subscriber<? super Void> subscriber) {
                                    // Adding the fetch subscription to the outer subscriber means
                                    // unsubscribing from the shared stream also stops the network
                                    // work.
                                    subscriber.add(fetchRemoteUpdates()
                                            .subscribe(new Subscriber<MobileCredentialUpdate>() {
                                                @Override
                                                public void onCompleted() {
                                                    // The task is cleared under the lock before the
                                                    // result is emitted, so a request after this point
                                                    // starts a fresh sync. Success emits a single null
                                                    // and then completes.
                                                    synchronized (DefaultUpdatesService.this) {
                                                        mCurrentSyncTask = null;
                                                        subscriber.onNext(null);
                                                        subscriber.onCompleted();
                                                    }
                                                }

                                                @Override
                                                public void onError(final Throwable e) {
                                                    synchronized (DefaultUpdatesService.this) {
                                                        mCurrentSyncTask = null;
                                                        subscriber.onError(e);
                                                    }
                                                }

                                                @Override
                                                public void onNext(final MobileCredentialUpdate mobileCredentialUpdate) {
                                                }
                                            }));
                                }
                            }).share();

                    mCurrentSyncTask = updatesProcessor;
                    return updatesProcessor;
                }
            }
        });
    }

    @Override
    public boolean hasCloudConnectionError() {
        return mCloudConnectionErrorSubject.getValue();
    }

    @NonNull
    @Override
    public Observable<Boolean> cloudConnectionErrorStateChanged() {
        // Repeated false values after each page are not emitted again; only real changes reach
        // observers.
        return mCloudConnectionErrorSubject.distinctUntilChanged();
    }

    private Observable<MobileCredentialUpdate> fetchRemoteUpdates() {
        // With no active credentials the merge below is empty, so the sync completes without any
        // request.
        final Collection<MobileCredential> mobileCredentials = mMobileCredentialService.getMobileCredentials(MobileCredentialFilter.ACTIVE_ONLY);
        final List<Observable<MobileCredentialUpdate>> resultObservables = new ArrayList<>();

        for (final MobileCredential mobileCredential : mobileCredentials) {
            final String credentialId = mobileCredential.getId();

            final Observable<MobileCredentialUpdate> stream = mCloudSessionFactory.create(mobileCredential).flatMap(new Func1<CloudSession, Observable<MobileCredentialUpdate>>() {
                @Override
                public Observable<MobileCredentialUpdate> call(final CloudSession cloudSession) {
                    final URI updatesUri = getUpdatesUri(credentialId, cloudSession);
                    return getUpdatesFromCloud(cloudSession, updatesUri);
                }
            }).doOnNext(new Action1<MobileCredentialUpdate>() {
                @Override
                public void call(final MobileCredentialUpdate update) {
                    // Marking successful processing of cloud communication
                    mCloudConnectionErrorSubject.onNext(false);

                    // Save to database
                    final Map<ChildUpdateServiceDelegate, Object> saveResults = new HashMap<>();
                    // One timestamp serves the database and the in-memory copy, so both report the
                    // same last update.
                    final Date scanTime = new Date();

                    try (final Database database = mOpenDatabase.openDatabase()) {
                        try (final Transaction transaction = database.beginTransaction())
                        {
                            // Every child save and both setters run inside one transaction.
                            // complete() is reached only if none of them throws; an exception
                            // skips it and goes on to onErrorResumeNext.
                            for (final ChildUpdateServiceDelegate service : mServices) {
                                saveResults.put(service, service.save(database, mobileCredential, update));
                            }

                            // Storing the next link lets a later sync resume from the page after
                            // this one.
                            database.setLastUpdateUri(Util.decodeBase64(mobileCredential.getId()), update.next.href);
                            database.setLastUpdateTime(scanTime);

                            transaction.complete();
                        }
                    }

                    // Sync process finished, save state in memory.
                    mLastUpdateLinks.put(credentialId, update.next.href);
                    // Memory is updated only after the database block ends without an exception.
                    mLastUpdatedTime = scanTime;

                    // Let services do any post save operations
                    for (final Map.Entry<ChildUpdateServiceDelegate, Object> entry : saveResults.entrySet()) {
                        // Runs after the database is closed, giving each service the value its own
                        // save returned.
                        entry.getKey().onAfterSave(mobileCredential, entry.getValue());
                    }
                }
            }).onErrorResumeNext(new Func1<Throwable, Observable<? extends MobileCredentialUpdate>>() {
                @Override
                public Observable<? extends MobileCredentialUpdate> call(final Throwable throwable) {
                    // A network failure sets the error flag and emits null without telling the
                    // child services, so nothing is marked revoked.
                    if (throwable instanceof CloudNetworkConnectionError.NetworkFailure)
                    {
                        // Marking that we encountered a connection failure
                        mCloudConnectionErrorSubject.onNext(true);
                        return Observable.just(null);
                    }

                    mCloudConnectionErrorSubject.onNext(false);

                    for (final ChildUpdateServiceDelegate service : mServices) {
                        service.onError(mobileCredential, throwable);
                    }

                    // A 404 from getUpdatesInternal arrives here. Marking the credential revoked
                    // is tried and logged on failure, and the exception is not thrown again.
                    if (throwable instanceof CloudNetworkConnectionError.MobileCredentialNotFound) {
                        LOG.info("Mobile credential ({}) has been deleted - marking it as REVOKED", mobileCredential.getId());
                        try {
                            try (final Database database = mOpenDatabase.openDatabase()) {
                                database.markMobileCredentialRevoked(Util.decodeBase64(mobileCredential.getId()));
                            }
                        } catch (Exception e) {
                            LOG.error("Failed to mark Mobile credential as revoked", e);
                        }
                    }

                    // The null item lets the merge continue with the other credentials; the outer
                    // subscriber ignores it.
                    return Observable.just(null);
                }
            });

            resultObservables.add(stream);
        }

        // Completes only once every credential stream has completed.
        return Observable.merge(resultObservables);
    }

    private URI getUpdatesUri(final String credentialId, final CloudSession cloudSession) {
        // For example, with no in-memory link but one in the database, the database link is used.
        // With neither, the session entry point's updates link is used.
        URI updatesUri = mLastUpdateLinks.get(credentialId);

        if (updatesUri == null)
        {
            try (final Database database = mOpenDatabase.openDatabase()) {
                updatesUri = database.getLastUpdateUri(Util.decodeBase64(credentialId));
            }
        }

        if (updatesUri != null) {
            return updatesUri;
        }

        return cloudSession.getEntrypoint().updates.href;
    }

    private Observable<MobileCredentialUpdate> getUpdatesFromCloud(@NonNull final CloudSession cloudSession, @NonNull final URI updatesUri) {
        // Pages are fetched one after another. If page 1 is not complete, page 1 is emitted and
        // concat then requests page 1's next link; when page 3 reports syncCompleted, it is
        // emitted alone, so doOnNext sees three pages.
        return getUpdatesInternal(cloudSession, updatesUri)
                .flatMap(new Func1<MobileCredentialUpdate, Observable<? extends MobileCredentialUpdate>>() {
                    @Override
                    public Observable<? extends MobileCredentialUpdate> call(final MobileCredentialUpdate mobileCredentialUpdate) {
                        if (mobileCredentialUpdate.syncCompleted()) {
                            return Observable.just(mobileCredentialUpdate);
                        }

                        return Observable.concat(
                                Observable.just(mobileCredentialUpdate),
                                getUpdatesFromCloud(cloudSession, mobileCredentialUpdate.next.href));
                    }
                });
    }

    private Observable<MobileCredentialUpdate> getUpdatesInternal(@NonNull final CloudSession cloudSession, @NonNull final URI updatesUri) {
        // Status 200 with JSON becomes an update, and 404 becomes MobileCredentialNotFound. 401
        // recreates the session and retries the same URI with it, and any other status becomes
        // UnexpectedStatusCode.
        return cloudSession.get(updatesUri).flatMap(new Func1<JsonHttpResponse, Observable<MobileCredentialUpdate>>() {
            @Override
            public Observable<MobileCredentialUpdate> call(final JsonHttpResponse jsonHttpResponse) {
                try {
                    switch (jsonHttpResponse.getStatusCode()) {
                        case HttpURLConnection.HTTP_OK:
                            if (jsonHttpResponse.getJson() == null) {
                                // A 200 without a body is thrown as an error, which the catch
                                // below rethrows unchecked.
                                throw new IllegalStateException("Updates response json missing");
                            }

                            return Observable.just(new MobileCredentialUpdate(jsonHttpResponse.getJson()));

                        case HttpURLConnection.HTTP_NOT_FOUND:
                            return Observable.error(new CloudNetworkConnectionError.MobileCredentialNotFound());
                        case HttpURLConnection.HTTP_UNAUTHORIZED:
                            return cloudSession.recreate().flatMap(new Func1<CloudSession, Observable<MobileCredentialUpdate>>() {
                                @Override
                                public Observable<MobileCredentialUpdate> call(final CloudSession recreatedCloudSession) {
                                    return getUpdatesInternal(recreatedCloudSession, updatesUri);
                                }
                            });

                        default:
                            return Observable.error(new CloudNetworkConnectionError.UnexpectedStatusCode(jsonHttpResponse.getStatusCode()));
                    }
                }
                catch (final Exception e) {
                    // Exceptions.propagate wraps checked exceptions in a RuntimeException; a throw
                    // inside flatMap reaches subscribers as onError.
                    throw Exceptions.propagate(e);
                }
            }
        });
    }

    private void onSharedCredentialsRevoked(@NonNull final Collection<RevokedSharedCredential> revokedSharedCredentials) {
        // Each child service receives the whole collection, in registration order.
        for (final ChildUpdateServiceDelegate services : mServices) {
            services.onSharedCredentialsRevoked(revokedSharedCredentials);
        }
    }
}
