package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Callback interface for SMS verification operation.
 */
public interface SmsVerificationResultListener {

    /**
     * Callback handler for the successful completion of an SMS verification operation.
     */
    void onSmsVerificationSucceeded();

    /**
     * Callback handler for when an SMS verification operation did not succeed.
     */
    void onSmsVerificationError(@NonNull SmsVerificationError error);
}
