/*
 * Pairs the authentication request JSON string, which getJsonString returns, with a flag saying
 * whether a required second factor is missing; both are set only in the constructor.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

class FidoJsonResult {
    @NonNull
    private String mAuthRequest;
    private boolean mIsRequiredSecondFactorMissing;

    FidoJsonResult(@NonNull String authRequest, boolean isRequiredSecondFactorMissing) {
        mAuthRequest = authRequest;
        mIsRequiredSecondFactorMissing = isRequiredSecondFactorMissing;
    }

    @NonNull
    public String getJsonString() {
        return mAuthRequest;
    }

    public boolean isMissingRequiredSecondFactor() {
        return mIsRequiredSecondFactorMissing;
    }
}
