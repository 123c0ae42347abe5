package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Interface for listening to end-to-end key changed events.
 */
public interface E2eEncryptionListener {
    /**
     * Notify listeners whenever the list of site end-to-end keys change.
     *
     * @param added {@link SiteE2eKey}s which were added since last change.
     * @param removed {@link SiteE2eKey}s which were removed since last change.
     */
    void onSiteE2eKeyReceived(@NonNull List<SiteE2eKey> added, @NonNull List<SiteE2eKey> removed);
}
