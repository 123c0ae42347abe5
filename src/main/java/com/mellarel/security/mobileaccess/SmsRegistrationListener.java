/*
 * Extends the registration listener with one extra callback that hands the app a verifier for the
 * SMS code.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * A registration listener that can also answer an SMS verification step.
 */
public interface SmsRegistrationListener extends RegistrationListener {
    void onSmsVerificationCodeRequested(@NonNull SmsCodeVerifier verifier);
}
