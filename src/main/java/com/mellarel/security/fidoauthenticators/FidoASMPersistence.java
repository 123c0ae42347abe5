package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Store for registrations keyed by AAID and appID, where each appID holds one or more key handles
 * with their usernames.
 */
public interface FidoASMPersistence {

    /**
     * Get all keyhandles and usernames contained by the store with the possibility of
     * narrowing down the results
     */
    @NonNull
    FidoASMPersistenceAppRegistration[] getRegistrations(@NonNull final Context context, @NonNull final String aaid, @NonNull final String appID);

    /**
     * Add a KeyHandle and username pair to the store
     */
    void addRegistration(@NonNull final Context context, @NonNull final String aaid, @NonNull final String appID, @NonNull final String username,
                         @NonNull final String keyID, @NonNull final String keyHandle);

    /**
     * Update the existing KeyHandle
     * @param context
     * @param aaid
     * @param appID
     * @param username
     * @param keyID
     * @param keyHandle
     */
    void updateKeyHandle(@NonNull  final Context context, @NonNull final String aaid, @NonNull final String appID, @NonNull final String username,
                             @NonNull final String keyID, @NonNull final String keyHandle);

    /**
     * Delete a registration from the store
     */
    void deleteRegistration(@NonNull final Context context, @NonNull final String aaid, @NonNull final String appID, @NonNull final String username,
                            @NonNull final String keyID);

    /**
     * The registration count is kept per AAID and is passed as a String in both directions, not as
     * a number.
     */
    @NonNull
    String getRegistrationCount(@NonNull final Context context, @NonNull final String aaid);

    void setRegistrationCount(@NonNull final Context context, @NonNull final String aaid, @NonNull final String count);
}
