package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Declares a method that verifies all or part of a user's SMS verification code.
 */
public interface SmsCodeVerifier {

    /**
     * Verifies a part of the user's SMS verification code.
     *
     * @param codePart The integer part of the SMS verification code that was input by the user.
     * @param smsVerificationResultListener A listener that implements the success and error handlers.
     */
    void checkVerificationCode(
            int codePart,
            @NonNull SmsVerificationResultListener smsVerificationResultListener);
}
