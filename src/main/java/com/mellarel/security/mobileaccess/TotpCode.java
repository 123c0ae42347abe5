/*
 * Holds one time-based code with the credential and facility it belongs to and the start and end
 * of the period it covers. All five fields are final and set once by the package-private
 * constructor, so instances are created only inside this package and never change afterwards.
 * Equality and hashing both cover all five fields, so two codes are equal only when every field
 * matches.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Represents a time-based one-time code for a credential and its validity period.
 */
public class TotpCode {
    @NonNull private final String mCredentialId;
    @NonNull private final String mFacilityName;
    @NonNull private final String mTotpCode;
    private final long mTimePeriodStart;
    private final long mTimePeriodEnd;

    /**
     * Arguments are stored as given; nothing here checks them or their order.
     */
    TotpCode(@NonNull String credentialId,
             @NonNull String facilityName,
             @NonNull String code,
             long timePeriodStart,
             long timePeriodEnd) {
        mCredentialId = credentialId;
        mFacilityName = facilityName;
        mTotpCode = code;
        mTimePeriodStart = timePeriodStart;
        mTimePeriodEnd = timePeriodEnd;
    }

    @NonNull
    public String getCredentialId() {
        return mCredentialId;
    }

    @NonNull
    public String getFacilityName() {
        return mFacilityName;
    }

    @NonNull
    public String getTotpCode() {
        return mTotpCode;
    }

    public long getTimePeriodStart() {
        return mTimePeriodStart;
    }

    public long getTimePeriodEnd() {
        return mTimePeriodEnd;
    }

    @Override
    public boolean equals(@Nullable Object otherObject) {
        // The instanceof test is also false for null, so the casts and field comparisons below
        // never see a null argument.
        if (!(otherObject instanceof TotpCode)) {
            return false;
        }

        TotpCode other = (TotpCode) otherObject;
        return
                mCredentialId.equals(other.mCredentialId) &&
                mFacilityName.equals(other.mFacilityName) &&
                mTotpCode.equals(other.mTotpCode) &&
                mTimePeriodStart == other.mTimePeriodStart &&
                mTimePeriodEnd == other.mTimePeriodEnd;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 23 * hash + mCredentialId.hashCode();
        hash = 23 * hash + mFacilityName.hashCode();
        hash = 23 * hash + mTotpCode.hashCode();
        // Each long is folded into an int by XORing its high 32 bits onto its low 32 bits, the
        // same as Long.hashCode; for example 0x100000002 gives 1 ^ 2 = 3.
        hash = 23 * hash + (int)(mTimePeriodStart ^ (mTimePeriodStart >>> 32));
        hash = 23 * hash + (int)(mTimePeriodEnd ^ (mTimePeriodEnd >>> 32));

        return hash;
    }

    @NonNull
    @Override
    public String toString() {
        return "TotpCode{" +
                "mCredentialId='" + mCredentialId + '\'' +
                ", mFacilityName='" + mFacilityName + '\'' +
                ", mTotpCode='" + mTotpCode + '\'' +
                ", mTimePeriodStart=" + mTimePeriodStart +
                ", mTimePeriodEnd=" + mTimePeriodEnd +
                '}';
    }
}
