/*
 * Carries one batch of code changes: the codes added or updated, and the ids of codes that were
 * removed. Two events are equal only when both lists are equal, and List equality is positional,
 * so the same codes in a different order make a different event.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

/**
 * Holds a set of Totp code updates
 */
class TotpCodeUpdateEvent {
    @NonNull
    List<TotpCode> addedOrUpdatedTotpCodes;

    @NonNull
    List<String> removedTotpCodeIds;

    TotpCodeUpdateEvent(
            @NonNull List<TotpCode> addedOrUpdatedTotpCodes,
            @NonNull List<String> removedTotpCodeIds) {
        this.addedOrUpdatedTotpCodes = addedOrUpdatedTotpCodes;
        this.removedTotpCodeIds = removedTotpCodeIds;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // The getClass comparison means that an instance of a subclass never equals an instance of
        // this class.
        if (obj == null || getClass() != obj.getClass()) return false;
        TotpCodeUpdateEvent that = (TotpCodeUpdateEvent) obj;
        return (addedOrUpdatedTotpCodes.equals(that.addedOrUpdatedTotpCodes)
                && removedTotpCodeIds.equals(that.removedTotpCodeIds));
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two lists that equals compares, so equal events always
        // hash alike.
        return Objects.hash(addedOrUpdatedTotpCodes,removedTotpCodeIds);
    }
}
