package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

/**
 * Equality and hashing use only the ID bytes and the credential ID. Name, status, times and images
 * are ignored, so an updated copy of an ID equals the copy it replaces.
 */
@SuppressWarnings("unused")
public class DigitalId implements Serializable
{
    @NonNull
    private final byte[] mId;
    @NonNull
    private final String mCredentialId;
    @Nullable
    private final String mName;
    @Nullable
    private final Date mActivationTime;
    @Nullable
    private final Date mExpiryTime;
    @NonNull
    private final String mStatusValue;
    @NonNull
    private final DigitalIdStatusType mStatusType;
    @NonNull
    private final byte[] mFrontSide;
    @Nullable
    private final byte[] mRearSide;
    private final int mSourceSiteFacilityId;

    /**
     * The status type is derived from the statusType string, while statusValue is kept as given.
     */
    DigitalId(@NonNull final String credentialId,
              @NonNull final byte[] id,
              @Nullable final String name,
              @Nullable final Date activationTime,
              @Nullable final Date expiryTime,
              @NonNull final String statusValue,
              @NonNull final String statusType,
              @NonNull final byte[] frontSide,
              @Nullable final byte[] rearSide,
              final int sourceSiteFacilityId)
    {
        mCredentialId = credentialId;
        mId = id;
        mName = name;
        mActivationTime = activationTime;
        mExpiryTime = expiryTime;
        mStatusValue = statusValue;
        // Unrecognised strings map to INACTIVE. A null statusType throws NullPointerException in
        // fromString.
        mStatusType = DigitalIdStatusType.fromString(statusType);
        mFrontSide = frontSide;
        mRearSide = rearSide;
        mSourceSiteFacilityId = sourceSiteFacilityId;
    }

    /**
     * The digital ID in byte array format.
     *
     * @return The digital ID in byte array format.
     */
    @NonNull
    public byte[] getId() {
        return mId;
    }

    /**
     * The base64 encoded digital credential ID that this digital ID is associated with.
     *
     * @return The base64 encoded digital credential ID.
     */
    @NonNull
    public String getCredentialId() {
        return mCredentialId;
    }

    /**
     * The digital ID name.
     *
     * @return The digital ID name.
     */
    @Nullable
    public String getName() {
        return mName;
    }

    /**
     * The activation time of this digital ID.
     *
     * @return The activation time.
     */
    @Nullable
    public Date getActivationTime() {
        return mActivationTime;
    }

    /**
     * The expiry time of this digital ID.
     *
     * @return The expiry time.
     */
    @Nullable
    public Date getExpiryTime() {
        return mExpiryTime;
    }

    /**
     * The status of this digital ID.
     *
     * @return The status value.
     */
    @NonNull
    public String getStatusValue() {
        return mStatusValue;
    }

    /**
     * The enumerated status type of this digital ID.
     *
     * @return The status type of the digital ID (INACTIVE, ACTIVE, PENDING or EXPIRED)
     */
    @NonNull
    public DigitalIdStatusType getStatusType() {
        return mStatusType;
    }

    /**
     * Data for the front of the digital ID card.
     *
     * @return JPEG image data for the digital ID card.
     */
    @NonNull
    public byte[] getFrontSide() {
        return mFrontSide;
    }

    /**
     * Data for the rear of the digital ID card.
     *
     * @return JPEG image data for the rear of the digital ID card or null.
     */
    @Nullable
    public byte[] getRearSide() {
        return mRearSide;
    }

    /**
     * Facility ID of the source site of this Digital ID.
     *
     * @return Facility ID of the source site of this Digital ID.
     */
    public int getSourceSiteFacilityId() {
        return mSourceSiteFacilityId;
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        // Array contents are compared, not references. Two instances built from separate byte
        // arrays with the same bytes are equal.
        if (this == obj) {
            return true;
        }
        return (obj instanceof DigitalId) &&
                Arrays.equals(this.mId, ((DigitalId)obj).mId) &&
                this.mCredentialId.equals(((DigitalId)obj).mCredentialId);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal instances always hash alike. Keep
        // both methods in step if either changes.
        return Arrays.hashCode(this.mId) ^ this.mCredentialId.hashCode();
    }
}
