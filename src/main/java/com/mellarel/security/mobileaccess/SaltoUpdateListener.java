package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Interface which clients can implement to listen to Salto Key update or error events from the Mobile Access SDK.
 */
public interface SaltoUpdateListener {
    /**
     * Called when the SDK receives a update to its current Salto Keys.
     *
     * @param addedKeys   The full list of SaltoKeys that have been added.
     * @param removedKeys The full list of SaltoKeys that have been removed.
     */
    void onSaltoKeysUpdated(@NonNull List<SaltoKeyIdentifier> addedKeys, @NonNull List<SaltoKeyIdentifier> removedKeys);
}
