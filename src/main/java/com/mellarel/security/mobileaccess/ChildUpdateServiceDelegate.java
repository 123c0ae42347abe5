/*
 * Per-service handler for credential updates: identified by a ChildServiceType, it saves a
 * MobileCredentialUpdate for a credential into the Database, returning a non-null object, and gets
 * callbacks after saving, on revoked shared credentials and on errors.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.Collection;

interface ChildUpdateServiceDelegate {

    ChildServiceType getServiceType();

    @NonNull
    Object save(@NonNull Database db,
                @NonNull MobileCredential cred,
                @NonNull MobileCredentialUpdate u);

    void onAfterSave(@NonNull
                     MobileCredential cred,
                     @NonNull
                     Object obj);

    void onSharedCredentialsRevoked(@NonNull
                                    Collection<RevokedSharedCredential> revokedCredentials);

    void onError(@NonNull
                 MobileCredential cred, @NonNull
                 Throwable err);
}
