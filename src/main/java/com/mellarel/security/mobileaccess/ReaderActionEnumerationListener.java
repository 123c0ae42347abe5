package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The ReaderActionEnumerationListener receives reader action enumeration results.
 */
public interface ReaderActionEnumerationListener {
    /**
     * Invoked when reader actions have been retrieved or failed due to an error.
     */
    void onReaderActionEnumerationCompleted(@NonNull Reader reader, @Nullable List<ReaderAction> actions, @Nullable ReaderConnectionError error);
}
