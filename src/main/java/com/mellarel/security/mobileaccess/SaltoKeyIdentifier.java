/*
 * Carries the metadata that names a key: credential id, server UUID, optional name and validity
 * times, and a facility id. All of these are final fields, set once in the package-private
 * constructor.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.UUID;

public class SaltoKeyIdentifier {
    @NonNull
    private final String credentialId;
    @NonNull
    private final UUID saltoServerId;
    @Nullable
    private final String name;
    @Nullable
    private final Date issueTime;
    @Nullable
    private final Date expiryTime;
    private final int sourceSiteFacilityId;

    /**
     * The Date arguments are stored by reference as given.
     */
    SaltoKeyIdentifier(@NonNull String credentialId, @NonNull UUID saltoServerId,
                             @Nullable String name, @Nullable Date issueTime,
                             @Nullable Date expiryTime, int sourceSiteFacilityId)
    {
        this.credentialId = credentialId;
        this.saltoServerId = saltoServerId;
        this.name = name;
        this.issueTime = issueTime;
        this.expiryTime = expiryTime;
        this.sourceSiteFacilityId = sourceSiteFacilityId;
    }

    @NonNull
    public String getCredentialId() {
        return this.credentialId;
    }

    @NonNull
    public UUID getSaltoServerId() {
        return this.saltoServerId;
    }

    public int getSourceSiteFacilityId() {
        return this.sourceSiteFacilityId;
    }

    @Nullable
    public String getName() {
        return this.name;
    }

    @Nullable
    public Date getIssueTime() {
        return this.issueTime;
    }

    @Nullable
    public Date getExpiryTime() {
        return this.expiryTime;
    }

    /**
     * Compares credential id, server UUID, name, issue time and expiry time, treating two nulls as
     * equal for the optional ones. sourceSiteFacilityId is not compared, so identifiers that
     * differ only in that id are equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof SaltoKeyIdentifier))
            return false;

        SaltoKeyIdentifier other = (SaltoKeyIdentifier)obj;

        return this.credentialId.equals(other.credentialId) && this.saltoServerId.equals(other.saltoServerId)
                && ((this.name == null && other.name == null) || (this.name != null && this.name.equals(other.name)))
                && ((this.issueTime == null && other.issueTime == null) || (this.issueTime != null && this.issueTime.equals(other.issueTime)))
                && ((this.expiryTime == null && other.expiryTime == null) || (this.expiryTime != null && this.expiryTime.equals(other.expiryTime)));
    }

    /**
     * Hashes only the credential id, a field that every equals() check compares, so equal
     * identifiers always hash alike.
     */
    @Override
    public int hashCode() {
        return this.credentialId.hashCode();
    }
}
