package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * Mobile credentials are the distinct (i.e. not procedural) registration of a card holder
 * electronic ID, and the token that represents the user in mobile access transactions.
 */
public interface MobileCredential {

    /**
     * Registered credential identifier.
     */
    @NonNull String getId();


    /**
     * The name of the facility that issued the credential.
     */
    @NonNull String getFacilityName();

    int getFacilityId();

    /**
     * Nullable, so callers check for null before using it.
     */
    @Nullable URI getSessionUri();


    /**
     * Revocation flag.
     */
    boolean isRevoked();

    /**
     * Getting the list of shared credential
     */
    @NonNull List<SharedCredential> getSharedCredentials();

    boolean isSecondFactor();

    boolean isSingleFactor();

    /**
     * The date on which this credential was registered.
     */
    @NonNull Date getRegisteredDate();
}
