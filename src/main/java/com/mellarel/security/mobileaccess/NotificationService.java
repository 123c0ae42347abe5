/*
 * Keeps notifications that arrive in credential updates in a local database and exposes them as a
 * stream of collections. Each stream item is either the stored snapshot, a batch of new
 * notifications or a single notification whose status changed. The constructor registers the
 * service with the updates service as its NOTIFICATIONS child. The save method writes the incoming
 * batch, and its result must then go to onAfterSave, which publishes it. Failures are mapped by
 * onError onto a separate error stream. The service also uploads a push token to the cloud once
 * per credential, resending after a 401 and ignoring credentials that cannot take tokens.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

class NotificationService implements ChildUpdateServiceDelegate {
    private static final Logger LOG = LoggerFactory.getLogger(NotificationService.class);

    @NonNull
    private final MobileCredentialService mMobileCredentialService;
    @NonNull
    private final NotificationManager mNotificationManager;
    @NonNull
    private final CloudSessionFactory mCloudSessionFactory;
    @NonNull
    private final DatabaseOpener mDatabaseOpener;

    /**
     * A PublishSubject only delivers items emitted after subscription, so late subscribers miss
     * earlier batches; getNotificationUpdates compensates by prepending the stored notifications.
     */
    @NonNull
    private final PublishSubject<Collection<Notification>> mChangeSubject = PublishSubject.create();
    /**
     * Fed both by onError and by failed database loads in loadNotifications, with the same hot,
     * no-replay behaviour as the change subject.
     */
    @NonNull
    private final PublishSubject<NotificationUpdateError> mErrorSubject = PublishSubject.create();
    /**
     * When null, isNotificationsEnabled checks only the app-wide setting and skips the per-channel
     * check.
     */
    @Nullable
    private final String mNotificationChannelId;

    NotificationService(@NonNull UpdatesService updatesService,
                        @NonNull MobileCredentialService mobileCredentialService,
                        @NonNull NotificationManager notificationManager,
                        @NonNull CloudSessionFactory cloudSessionFactory,
                        @NonNull DatabaseOpener databaseOpener,
                        @Nullable String notificationChannelId) {
        mMobileCredentialService = mobileCredentialService;
        mNotificationManager = notificationManager;
        mCloudSessionFactory = cloudSessionFactory;
        mDatabaseOpener = databaseOpener;
        mNotificationChannelId = notificationChannelId;
        // Registration happens last, after every field is assigned, so the updates service only
        // ever sees a fully initialised child.
        updatesService.addChildService(this);
    }

    @Override
    public ChildServiceType getServiceType() {
        return ChildServiceType.NOTIFICATIONS;
    }

    @Override
    @NonNull
    public Object save(@NonNull Database database,
                       @NonNull MobileCredential mobileCredential,
                       @NonNull MobileCredentialUpdate update) {
        // Returns a fresh empty list rather than null, because onAfterSave casts the result to a
        // List and calls isEmpty on it.
        if (update.notifications.isEmpty())
            return new ArrayList<Notification>();
        List<Notification> addedNotifications = new ArrayList<>();

        // A failure stops the loop but keeps earlier rows: with three updates where the second
        // insert throws, one notification is returned and one Unexpected error is published, and
        // nothing is rethrown.
        try {
            for (NotificationUpdate notification : update.notifications) {
                // The record returned by addNotification is wrapped, not the one passed in with id
                // 0, so the Notification reflects what the database stored; the credential id is
                // Base64-decoded before storage.
                Database.BroadcastNotification libraryNotification = database.addNotification(
                        new Database.BroadcastNotification(
                                0,
                                Util.decodeBase64(mobileCredential.getId()),
                                notification.title,
                                notification.body,
                                notification.occurrenceTime,
                                NotificationStatus.UNREAD));
                addedNotifications.add(
                        (new Notification(mobileCredential, libraryNotification)));
            }
        } catch (Exception ex) {
            LOG.error("Error adding notification to the database", ex);
            onError(mobileCredential, ex);
        }

        return addedNotifications;
    }

    @Override
    public void onAfterSave(@NonNull MobileCredential mobileCredential, @NonNull Object result) {
        // Safe only because save always returns a List of Notification; any other result type here
        // would throw ClassCastException.
        @SuppressWarnings("unchecked")
        List<Notification> addedNotifications = (List<Notification>) result;
        // Empty batches are not published, so subscribers never receive an empty collection from a
        // save.
        if (!addedNotifications.isEmpty())
            mChangeSubject.onNext(addedNotifications);
    }

    @Override
    public void onError(@NonNull MobileCredential mobileCredential, @NonNull Throwable throwable) {
        // Error mapping: an existing NotificationUpdateError passes through unchanged, a cloud
        // MobileCredentialNotFound becomes the notification variant carrying this credential's id,
        // and anything else is wrapped in Unexpected.
        NotificationUpdateError error;
        if (throwable instanceof NotificationUpdateError){
            error = (NotificationUpdateError) throwable;
        }
        else if (throwable instanceof CloudNetworkConnectionError.MobileCredentialNotFound){
            error = new NotificationUpdateError.MobileCredentialNotFound(mobileCredential.getId());
        }
        else {
            error = new NotificationUpdateError.Unexpected(throwable);
        }

        mErrorSubject.onNext(error);
    }

    boolean isNotificationsEnabled() {
        // With a channel configured, both the app-wide switch and that channel must be on; either
        // one off gives false.
        if(mNotificationChannelId != null){
            return mNotificationManager.areNotificationsEnabled() &&
                    mNotificationManager.isNotificationChannelEnabled(mNotificationChannelId);
        }
        else {
            return mNotificationManager.areNotificationsEnabled();
        }
    }

    Observable<Collection<Notification>> getNotificationUpdates() {
        // With nothing stored, subscribers get only live changes; otherwise a fresh load is
        // emitted first, then live batches as they occur.
        if (loadNotifications().isEmpty())
            return mChangeSubject;
        return Observable.merge(Observable.just(loadNotifications()), mChangeSubject);
    }

    Observable<NotificationUpdateError> getNotificationUpdateErrors() {
        return mErrorSubject;
    }

    Collection<Notification> loadNotifications() {
        List<Notification> notifications = new ArrayList<>();
        try {
            // Try-with-resources closes the database even when reading a row throws.
            try (Database database = mDatabaseOpener.openDatabase()) {
                for (Database.BroadcastNotification libraryNotification : database.getNotifications()) {
                    // Each stored row is matched back to its credential through the credential id
                    // saved with it.
                    MobileCredential mobileCredential =
                            mMobileCredentialService.getMobileCredential(libraryNotification.credentialId);
                    notifications.add(new Notification(mobileCredential, libraryNotification));
                }
            }
        } catch (Exception ex) {
            // On failure the rows read so far are still returned, possibly none, and an Unexpected
            // error is published instead of throwing.
            LOG.warn("Failed to load notifications from the database", ex);
            mErrorSubject.onNext(new NotificationUpdateError.Unexpected(ex));
        }
        return notifications;
    }

    @NonNull
    Observable<MobileCredential> sendNotificationToken(@NonNull String notificationToken) {
        return sendNotificationToken(notificationToken, null);
    }

    @NonNull
    Observable<MobileCredential> sendNotificationToken(@NonNull String notificationToken,
                                                       @Nullable List<MobileCredential> mobileCredentials) {
        // A null list means every active credential gets the token.
        if(mobileCredentials == null) {
            mobileCredentials = mMobileCredentialService.getMobileCredentials(
                MobileCredentialFilter.ACTIVE_ONLY);
        }
        if(mobileCredentials.isEmpty()) {
            // Completes immediately without encoding the token or opening any session.
            return Observable.empty();
        }

        // Encoded once and shared by every credential's submission.
        String wrappedNotificationToken = mNotificationManager.encodeFirebaseToken(notificationToken);

        List<Observable<MobileCredential>> notificationTokenSubmissionObservables = new ArrayList<>();
        for(final MobileCredential mobileCredential : mobileCredentials) {
            // One submission per credential: open a cloud session, post the token, then drop the
            // three expected failure kinds so one credential cannot fail the rest.
            notificationTokenSubmissionObservables.add(
                mCloudSessionFactory.create(mobileCredential)
                    .flatMap(new Func1<CloudSession, Observable<MobileCredential>>() {
                        @Override
                        public Observable<MobileCredential> call(CloudSession cloudSession) {
                            return sendNotificationToken(cloudSession, wrappedNotificationToken);
                        }
                    })
                    .onErrorResumeNext(new Func1<Throwable, Observable<MobileCredential>>() {
                        @Override
                        public Observable<MobileCredential> call(Throwable throwable) {
                            // If the site does not support push notifications, the mobile credential
                            // is not found or authentication was cancelled, don't report the error
                            return (throwable instanceof CloudNetworkConnectionError.NotificationsUnavailable ||
                                    throwable instanceof CloudNetworkConnectionError.MobileCredentialNotFound ||
                                    throwable instanceof CloudNetworkConnectionError.AuthenticationCancelled) ?
                                    Observable.<MobileCredential>empty() :
                                    Observable.<MobileCredential>error(throwable);
                        }
                    }));
        }

        // mergeDelayError lets every credential finish before an error surfaces; retry(5) then
        // resubscribes up to five more times before the error reaches the caller, and credentials
        // already emitted are not withdrawn.
        return Observable.mergeDelayError(notificationTokenSubmissionObservables)
                .retry(5);
    }

    @NonNull
    private Observable<MobileCredential> sendNotificationToken(@NonNull CloudSession cloudSession,
                                                               @NonNull String notificationToken) {
        // A missing token link yields NotificationsUnavailable, which the caller's error handler
        // turns into an empty result.
        Link notificationTokenLink = cloudSession.getEntrypoint().notificationToken;
        if (notificationTokenLink == null)
            return Observable.error(new CloudNetworkConnectionError.NotificationsUnavailable());

        JSONObject notificationTokenJson;
        try {
            notificationTokenJson = new JSONObject()
                    .put("token", notificationToken);
        } catch (JSONException ex) {
            throw new FatalError("Couldn't build notificationToken JSONObject", ex);
        }

        // Only the href is taken from the link; the same URI and JSON body are reused if the
        // session has to be recreated.
        return sendNotificationTokenInternal(cloudSession, notificationTokenLink.href, notificationTokenJson);
    }

    private Observable<MobileCredential> sendNotificationTokenInternal(@NonNull final CloudSession cloudSession,
                                                                                      @NonNull final URI updateTokenHref,
                                                                                      @NonNull final JSONObject notificationTokenJson) {
        return cloudSession.post(updateTokenHref, notificationTokenJson)
                .flatMap(new Func1<JsonHttpResponse, Observable<MobileCredential>>() {
                    @Override
                    public Observable<MobileCredential> call(JsonHttpResponse httpResponse) {
                        // A 204 emits the session's credential, and a 404 becomes
                        // MobileCredentialNotFound, which is ignored upstream. Any other status
                        // becomes UnexpectedStatusCode, which is not ignored and so reaches the
                        // merge and retry.
                        switch (httpResponse.getStatusCode()) {
                            case 204:
                                return Observable.just(cloudSession.getMobileCredential());
                            // The post is repeated on the recreated session with the same href and
                            // body, and the result of that attempt becomes this call's result.
                            case 401: {
                                // unauthorised, so re-create the session and try again
                                return cloudSession.recreate()
                                        .flatMap(new Func1<CloudSession, Observable<MobileCredential>>() {
                                            @Override
                                            public Observable<MobileCredential> call(CloudSession newSession) {
                                                return sendNotificationTokenInternal(newSession, updateTokenHref, notificationTokenJson);
                                            }
                                        });
                            }
                            case 404:
                                return Observable.error(new CloudNetworkConnectionError.MobileCredentialNotFound());
                            default:
                                return Observable.error(
                                        new CloudNetworkConnectionError.UnexpectedStatusCode(httpResponse.getStatusCode()));
                        }
                    }
                });
    }

    void deleteNotification(@NonNull Notification notification) {
        deleteNotifications(Collections.<Notification>singletonList(notification));
    }

    private void deleteNotifications(@NonNull List<Notification> notifications) {
        // Ids are gathered into an array so the deletion is a single database call.
        Long[] notificationIds = new Long[notifications.size()];
        for (int i = 0; i < notifications.size(); i++)
            notificationIds[i] = notifications.get(i).getId();

        // No change is published afterwards, so subscribers to getNotificationUpdates are not told
        // about deletions.
        try (Database database = mDatabaseOpener.openDatabase()) {
            database.deleteNotifications(notificationIds);
        }
    }

    void markNotificationAsRead(@NonNull Notification notification) {
        final NotificationStatus NEW_STATUS = NotificationStatus.READ;
        // The database write comes first; if it throws, the exception reaches the caller and
        // nothing is published.
        try (Database database = mDatabaseOpener.openDatabase()) {
            database.setNotificationStatus(notification.getId(), NEW_STATUS);
        }

        // Published as a one-item batch on the same stream as new notifications, so a batch may
        // contain either additions or changed entries.
        Notification updatedNotification = new Notification(notification, NEW_STATUS);
        mChangeSubject.onNext(Collections.singletonList(updatedNotification));
    }

    /**
     * Revoked shared credentials require no action here, so stored notifications are left as they
     * are.
     */
    @Override
    public void onSharedCredentialsRevoked(@NonNull Collection<RevokedSharedCredential> revokedSharedCredentials) {}
}
