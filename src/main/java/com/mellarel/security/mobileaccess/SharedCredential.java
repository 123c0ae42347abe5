package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Class representing a shared credential which links a site to a cardholder.
 */
public class SharedCredential {

    private final @NonNull String mFacilityName;
    private final int mFacilityId;

    /**
     * Both fields are final and set only here, so an instance never changes after it is built.
     */
    public SharedCredential(@NonNull String facilityName, int facilityId) {
        mFacilityName = facilityName;
        mFacilityId = facilityId;
    }

    /**
     * The site ID
     * @return ID
     */
    public int getFacilityId() {
        return mFacilityId;
    }

    /**
     * The site name.
     * @return Site name
     */
    public @NonNull String getFacilityName() {
        return mFacilityName;
    }
}
