package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

/**
 * A listener to receive callbacks when a credential delete operation completes.
 */
@FunctionalInterface
public interface CredentialDeleteListener {

    /**
     * Called when a credential delete operation completes with
     * either the successfully deleted credential or failure reason.
     *
     * @param credential Credential deleted if the operation succeeded else null
     * @param error      Throwable if the operation failed else null
     */
    void onCredentialDeleteCompleted(@Nullable final MobileCredential credential, @Nullable final Throwable error);
}
