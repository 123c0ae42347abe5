package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

/**
 * Both arguments are nullable, so implementations handle each one being absent.
 */
public interface JwtResultListener {
    /**
     * Called when all result data is acquired and processed.
     */
    void onJwtResult(@Nullable Jwt jwt, @Nullable AuthenticationTokenError tokenError);
}
