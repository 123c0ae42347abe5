package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Represents a secret data value belonging to a credential
 */
class TotpSecret {
    @NonNull
    private final String mCredentialId;
    @NonNull
    private final byte[] mValue;
    @NonNull
    private final String mFacilityName;

    /**
     * Create a new TotpSecret.
     *
     * @param credentialId The unique id of the associated mobile credential
     * @param value        byte array of secret data
     * @param facilityName The facility name that this totp secret belongs to.
     */
    TotpSecret(@NonNull String credentialId,
               @NonNull byte[] value,
               @NonNull String facilityName) {
        mCredentialId = credentialId;
        // The array is stored by reference, and getValue returns that same array. Changes made
        // through either one alter this secret's equality and hash.
        mValue = value;
        mFacilityName = facilityName;
    }

    @NonNull
    public String getCredentialId() {
        return mCredentialId;
    }

    /**
     * Returns the secret data bytes stored in this totp secret.
     *
     * @return Previously provided secret data bytes
     */
    @NonNull
    public byte[] getValue() {
        return mValue;
    }

    @NonNull
    public String getFacilityName() {
        return mFacilityName;
    }

    @Override
    public boolean equals(@Nullable Object otherObject) {
        if (!(otherObject instanceof TotpSecret)) {
            return false;
        }

        TotpSecret other = (TotpSecret) otherObject;
        return mCredentialId.equals(other.mCredentialId) &&
                Arrays.equals(mValue, other.mValue) &&
                mFacilityName.equals(other.mFacilityName);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 23 * hash + mCredentialId.hashCode();
        // Content-based hash, to match the Arrays.equals check in equals.
        hash = 23 * hash + Arrays.hashCode(mValue);
        hash = 23 * hash + mFacilityName.hashCode();

        return hash;
    }
}
