package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * Internal service API for managing mobile access Credentials.
 */
interface MobileCredentialService {
    /**
     * Registers the client against an invitation
     */
    @NonNull Observable<JSONObject> registerCredential(InvitationResponse invitationResponse, SecondFactorAuthenticationType authType);

    /**
     * Deletes the Mobile Credential.
     */
    @NonNull Observable<Void> deleteMobileCredential(@NonNull MobileCredential mobileCredential);

    /**
     * Deletes the Mobile Credential with the specified ID.
     *
     * @param credentialId Id of the credential to remove
     */
    @NonNull Observable<Void> deleteMobileCredential(@NonNull byte[] credentialId);

    /**
     * Set the session URI of the mobile credential with the specified ID.
     */
    @NonNull Observable<Void> setSessionUriById(@NonNull byte[] credentialId, @NonNull URI sessionUri);

    /**
     * Used to query what credentials are configured.
     */
    @NonNull List<MobileCredential> getMobileCredentials(MobileCredentialFilter filter);

    /**
     * Used to query all facilities credentials are configured for.
     */
    @NonNull int[] getRegisteredFacilityIds();

    /**
     * Looks up by raw ID bytes and returns null when no credential matches.
     */
    @Nullable MobileCredential getMobileCredential(@NonNull byte[] id);

    /**
     * Emits arrays of facility IDs, matching the form of getRegisteredFacilityIds.
     */
    @NonNull Observable<int[]> registeredFacilityIdsChanged();

    /**
     * Used to notify listeners when a sharing of a Mobile Credential has been revoked.
     */
    @NonNull Observable<Collection<RevokedSharedCredential>> sharedCredentialsRevoked();

    /**
     * Used to check if a credential for the specified facility exists
     *
     * @param facilityId validate facility Id
     * @return true if a credential is registered for the specified facility otherwise false
     */
    boolean isCredentialRegisteredForFacilityId(int facilityId);
}
