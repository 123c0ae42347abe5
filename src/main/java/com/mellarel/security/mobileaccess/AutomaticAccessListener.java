/*
 * Adds two NFC callbacks to AccessListener: the reader must be tapped again, and it has been.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Told about automatic (hands-free or NFC) access: its results, and when an NFC read needs the phone
 * held to the reader again.
 */
public interface AutomaticAccessListener extends AccessListener {
    void onReturnToReaderRequired(@NonNull Reader reader);

    void onReturnedToReader(@NonNull Reader reader);
}
