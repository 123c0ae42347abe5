package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Data object holding a mobile credential id and its associated site E2E encryption key.
 */
public class SiteE2eKey {
    private @NonNull String credentialId;
    /**
     * The array is stored and returned as given, so a caller changing it also changes this
     * object's key.
     */
    private @NonNull byte[] siteE2eKey;

    SiteE2eKey(@NonNull String credentialId, @NonNull byte[] siteE2eKey) {
        this.credentialId = credentialId;
        this.siteE2eKey = siteE2eKey;
    }

    /**
     * Retrieves the mobile credential ID
     * @return mobile credential ID.
     */
    public @NonNull String getCredentialId() { return credentialId; }

    /**
     * Retrieves the site E2E encryption key.
     * @return site E2E key.
     */
    public @NonNull byte[] getSiteE2eKey() { return siteE2eKey; }
}
