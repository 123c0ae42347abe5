package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import rx.Observable;

/**
 * Service interface responsible for cloud sync operations.
 *
 * Services that need to listen to sync or receive errors should implement
 * the {@link ChildUpdateServiceDelegate} interface and register as a child service.
 */
interface UpdatesService {

    /**
     * Adds a child service to this service as a delegate.
     *
     * @param childService the {@link ChildUpdateServiceDelegate} to be added
     */
    void addChildService(
            @NonNull final ChildUpdateServiceDelegate childService);

    /**
     * Removes a child service as a delegate.
     *
     * @param childService the {@link ChildUpdateServiceDelegate} to be removed.
     */
    void removeChildService(
            @NonNull final ChildUpdateServiceDelegate childService);

    /**
     * Returns the time of the last update, or null if there is none.
     *
     * @return timestamp value of the last update
     */
    @Nullable
    Date getLastUpdatedTime();

    /**
     * Returns whether an error has occurred during sync.
     *
     * Listen to {@link #cloudConnectionErrorStateChanged()} for any updates to this state.
     *
     * @return boolean value indicating the error state.
     */
    boolean hasCloudConnectionError();

    /**
     * Subscribable for changes in connection state error reported by {@link #hasCloudConnectionError()}.
     *
     * @return The observable that notifies changes in network connection error state
     */
    Observable<Boolean> cloudConnectionErrorStateChanged();

    /**
     * Subscribable to notify if update synchronisation is required.
     *
     * @return A subscribable to notify of sync requests.
     */
    @NonNull
    Observable<Void> notifySyncRequired();
}
