package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ReaderActionListener receives reader action results.
 */
public interface ReaderActionListener {
    /**
     * Invoked when a reader action has been performed or failed due to an error.
     */
    void onReaderActionCompleted(@NonNull Reader reader, @NonNull ReaderAction action, @Nullable ReaderConnectionError error);
}
