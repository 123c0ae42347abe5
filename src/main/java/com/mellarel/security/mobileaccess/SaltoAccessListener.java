package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

/**
 * A found reader is reported first, and the operation later finishes with a completion call that
 * carries either a result or an error.
 */
public interface SaltoAccessListener {

    /**
     * Indicate that a peripheral (Reader) has been found.
     * At this point further processing will take place (connection, credential validation,
     * and so on) and the listener will be notified of the completed result.
     */
    void onPeripheralFound();

    /**
     * The Salto access operation has completed.
     * If the result is null, the error will be non-null.
     *
     * @param result   a {@link SaltoAccessResult} if the operation completed successfully, otherwise null.
     * @param error    a {@link SaltoError} if there was an error, otherwise null.
     */
    void onSaltoAccessCompleted(@Nullable SaltoAccessResult result,
                                @Nullable SaltoError error);

}
