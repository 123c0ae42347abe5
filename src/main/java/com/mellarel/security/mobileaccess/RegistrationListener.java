/*
 * Receives the outcome of a registration, either a credential or a RegistrationError, both
 * nullable, and is also asked to choose a second-factor type through the selector it is handed.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

public interface RegistrationListener {

    /**
     * A handler for the completion of a registration
     *
     * @param credential the MobileCredential provided.
     * @param error the RegistrationError resulting from the registration.
     */
    void onRegistrationCompleted(@Nullable final MobileCredential credential, @Nullable final RegistrationError error);

    /**
     * A handler for when second factor type is to be specified.
     *
     * @param selector the object to use to select the two factor type.
     */
    void onAuthenticationTypeSelectionRequested(SecondFactorAuthenticationTypeSelector selector);
}
