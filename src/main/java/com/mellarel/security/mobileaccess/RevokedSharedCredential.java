/*
 * Immutable value that pairs a credential id with the facility id where it was revoked. Equality
 * and hash code both use the two fields, so instances with the same id and facility are
 * interchangeable as set members or map keys, while the same id revoked at two different
 * facilities stays distinct.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Represents a credential that has been shared to a region/facility by another site/facility and has been revoked
 */
class RevokedSharedCredential {
    @NonNull
    private final String mCredentialId;
    private final int mRevokedFacilityId;

    RevokedSharedCredential(@NonNull String credentialId, int revokedFacilityId) {
        mCredentialId = credentialId;
        mRevokedFacilityId = revokedFacilityId;
    }

    @NonNull
    public String getCredentialId() {
        return mCredentialId;
    }

    public int getRevokedFacilityId() {
        return mRevokedFacilityId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base instance.
        if (o == null || getClass() != o.getClass()) return false;

        RevokedSharedCredential that = (RevokedSharedCredential) o;

        return mCredentialId.equals(that.mCredentialId) && mRevokedFacilityId == that.mRevokedFacilityId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCredentialId, mRevokedFacilityId);
    }
}
