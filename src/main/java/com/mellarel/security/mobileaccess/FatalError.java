package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Class for use with unrecoverable SDK errors. This class should never be caught.
 */
public class FatalError extends RuntimeException {
    /**
     * Unchecked, so it passes through methods without a throws clause. A message is always
     * required.
     */
    public FatalError(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }

    public FatalError(@NonNull String message) {
        super(message);
    }
}
