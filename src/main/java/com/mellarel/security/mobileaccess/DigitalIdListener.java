package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

public interface DigitalIdListener
{
    /**
     * Notifies when {@link DigitalId}s have been added, updated and/or removed.
     *
     * @param addOrUpdate The {@link DigitalId}s that have been added or updated for a {@link MobileCredential}.
     * @param delete The {@link DigitalId}s that have been removed for a {@link MobileCredential}.
     * @param date A date associated with the update, or null.
     */
    void onDigitalIdUpdated(
        @NonNull final List<DigitalId> addOrUpdate,
        @NonNull final List<DigitalId> delete,
        @Nullable final Date date);
}
