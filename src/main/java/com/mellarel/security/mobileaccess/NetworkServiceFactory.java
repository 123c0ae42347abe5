package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Factory interface used to provide {@link NetworkService} instances.
 */
public interface NetworkServiceFactory {
    /**
     * Creates a new {@link NetworkService} to perform network operations.
     *
     * <p><code>jwt</code> will be included in all the requests.
     *
     * @param jwt    the token included in requests.
     * @param flags  request flags.
     * @return       object used to perform network operations.
     */
    @NonNull
    NetworkService create(@NonNull Jwt jwt, int flags);

    /**
     * Creates a new {@link NetworkService} to perform network operations without a token.
     *
     * @param flags  request flags.
     * @return       object used to perform network operations.
     */
    @NonNull
    NetworkService create(int flags);

    /**
     * Token-bearing variant that takes no flags argument.
     */
    @NonNull
    NetworkService create(@NonNull Jwt jwt);

    /**
     * Variant with neither a token nor flags.
     */
    @NonNull
    NetworkService create();
}
