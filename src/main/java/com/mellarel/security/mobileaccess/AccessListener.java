/*
 * Callback pair for one access request: onAccessStarted comes first, then onAccessCompleted with a
 * result or an error, both of which are declared nullable.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Told when an access request to a reader starts and how it ends: with a result, or an error.
 */
public interface AccessListener {
    void onAccessStarted(@NonNull Reader reader);

    void onAccessCompleted(@NonNull Reader reader, @Nullable AccessResult result, @Nullable ReaderConnectionError error);
}
