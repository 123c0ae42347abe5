package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * The ReaderUpdateListener provides callback events for reader updates.
 */
public interface ReaderUpdateListener {
    /**
     * ReaderUpdateOccurred will be called when a reader update event has been processed.
     */
    void onReaderUpdated(@NonNull final ReaderAttributes readerAttributes, @NonNull final ReaderUpdateType readerUpdateType);
}
