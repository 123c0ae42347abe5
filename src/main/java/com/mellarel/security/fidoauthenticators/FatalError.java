/*
 * Unchecked exception that wraps a cause, a message, or both, so failures can propagate without
 * checked throws clauses.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

class FatalError extends RuntimeException {
    public FatalError(@NonNull Throwable e) {
        super(e);
    }

    public FatalError(@NonNull String message, @NonNull Throwable e) {
        super(message, e);
    }

    public FatalError(@NonNull String message) {
        super(message);
    }
}
