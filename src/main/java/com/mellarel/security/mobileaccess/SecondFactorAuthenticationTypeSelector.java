/*
 * The type is nullable, so a cancelling answer can pass false with no type.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

/**
 * Handed to the app during registration: it answers with the second factor the user chose, or
 * shouldContinue false to cancel.
 */
public interface SecondFactorAuthenticationTypeSelector {
    void select(boolean shouldContinue, @Nullable SecondFactorAuthenticationType type);
}
