package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.List;

/** A listener interested in updated time based one-time password */
public interface TotpUpdateListener {
    /**
     * New TOTP codes have been generated and/or some codes have been deleted.
     * @param totpCodes Codes currently representing each TOTP secret.
     * @param deletedCredentialIds Credential IDs of TOTP secrets which have been deleted since the last time this callback was called.
     */
    void onTotpCodesUpdated(@NonNull List<TotpCode> totpCodes, @NonNull List<String> deletedCredentialIds);
}
