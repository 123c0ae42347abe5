/*
 * Holds one key: its identifying metadata, kept in a SaltoKeyIdentifier, plus an optional value
 * stored beside it. Every metadata getter delegates to that identifier, so the two objects expose
 * the same fields and cannot disagree.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.UUID;

class SaltoKey {
    @NonNull
    private final SaltoKeyIdentifier saltoKeyIdentifier;
    @Nullable
    private final String value;

    SaltoKey(@NonNull String credentialId, @NonNull UUID saltoServerId,
           @Nullable String name, @Nullable String value, @Nullable Date issueTime,
           @Nullable Date expiryTime, int sourceSiteFacilityId)
    {
        this.saltoKeyIdentifier = new SaltoKeyIdentifier(credentialId, saltoServerId,
                name, issueTime, expiryTime, sourceSiteFacilityId);
        this.value = value;
    }

    @NonNull
    public SaltoKeyIdentifier getKeyIdentifier() {
        return saltoKeyIdentifier;
    }

    @NonNull
    public String getCredentialId() {
        return saltoKeyIdentifier.getCredentialId();
    }

    @NonNull
    public UUID getSaltoServerId() {
        return saltoKeyIdentifier.getSaltoServerId();
    }

    @Nullable
    public String getName() {
        return saltoKeyIdentifier.getName();
    }

    @Nullable
    public String getValue() {
        return value;
    }

    @Nullable
    public Date getIssueTime() {
        return saltoKeyIdentifier.getIssueTime();
    }

    @Nullable
    public Date getExpiryTime() {
        return saltoKeyIdentifier.getExpiryTime();
    }

    public int getSourceSiteFacilityId() {
        return saltoKeyIdentifier.getSourceSiteFacilityId();
    }

    /**
     * Keys are equal when their identifiers are equal and their values match. Two null values
     * count as a match, and a null value never equals a non-null one.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof com.mellarel.security.mobileaccess.SaltoKey))
            return false;

        com.mellarel.security.mobileaccess.SaltoKey other = (com.mellarel.security.mobileaccess.SaltoKey)obj;

        return this.saltoKeyIdentifier.equals(other.saltoKeyIdentifier)
                && ((value == null && other.value == null) || (value != null && value.equals(other.value)));
    }

    /**
     * Uses only the credential id. This is consistent with equals() because equal identifiers
     * always share a credential id; keys that differ only in other fields simply share a hash.
     */
    @Override
    public int hashCode() {
        return saltoKeyIdentifier.getCredentialId().hashCode();
    }
}
