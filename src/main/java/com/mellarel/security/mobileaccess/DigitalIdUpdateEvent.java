package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

/**
 * An emitted event that signals updates to the {@link DigitalId}s have been made.
 * Contains the collection of {@link DigitalId}s that have been added/updated and a collection of {@link DigitalId}s that have been removed.
 */
class DigitalIdUpdateEvent {
    /**
     * Both lists are stored and returned as given. Changes made to them elsewhere show up here and
     * alter equals and hashCode.
     */
    @NonNull
    private final List<DigitalId> mAddedOrUpdatedDigitalId;
    @NonNull
    private final List<DigitalId> mRemovedDigitalId;

    DigitalIdUpdateEvent(@NonNull List<DigitalId> addedOrUpdatedDigitalId, @NonNull List<DigitalId> removedDigitalId) {
        mAddedOrUpdatedDigitalId = addedOrUpdatedDigitalId;
        mRemovedDigitalId = removedDigitalId;
    }

    @NonNull
    List<DigitalId> getAddedOrUpdatedDigitalId() {
        return mAddedOrUpdatedDigitalId;
    }

    @NonNull
    List<DigitalId> getRemovedDigitalId() {
        return mRemovedDigitalId;
    }

    /**
     * Equal only when both lists hold equal DigitalIds in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DigitalIdUpdateEvent that = (DigitalIdUpdateEvent) o;
        return mAddedOrUpdatedDigitalId.equals(that.mAddedOrUpdatedDigitalId) && mRemovedDigitalId.equals(that.mRemovedDigitalId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAddedOrUpdatedDigitalId, mRemovedDigitalId);
    }
}
