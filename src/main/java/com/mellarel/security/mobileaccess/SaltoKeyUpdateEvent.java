/*
 * Summarises one round of key changes by reducing the added-or-updated keys and the removed keys
 * to their identifiers, which drops the key values. Equality compares both lists in order through
 * List.equals, so two events naming the same keys in a different order are not equal.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class SaltoKeyUpdateEvent {

    @NonNull
    List<SaltoKeyIdentifier> addedOrUpdatedSaltoKeyIdentifiers;
    @NonNull
    List<SaltoKeyIdentifier> removedSaltoKeyIdentifiers;

    /**
     * Copies the identifiers into new lists, so later changes to the caller's key lists do not
     * alter this event.
     */
    SaltoKeyUpdateEvent(@NonNull List<SaltoKey> addedOrUpdatedSaltoKeys, @NonNull List<SaltoKey> removedSaltoKeys) {
        this.addedOrUpdatedSaltoKeyIdentifiers = new ArrayList<>();
        for (SaltoKey saltoKey: addedOrUpdatedSaltoKeys) {
            this.addedOrUpdatedSaltoKeyIdentifiers.add(saltoKey.getKeyIdentifier());
        }
        this.removedSaltoKeyIdentifiers = new ArrayList<>();
        for (SaltoKey saltoKey: removedSaltoKeys) {
            this.removedSaltoKeyIdentifiers.add(saltoKey.getKeyIdentifier());
        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SaltoKeyUpdateEvent saltoKeyUpdate = (SaltoKeyUpdateEvent) o;
        return addedOrUpdatedSaltoKeyIdentifiers.equals(saltoKeyUpdate.addedOrUpdatedSaltoKeyIdentifiers) && removedSaltoKeyIdentifiers.equals(saltoKeyUpdate.removedSaltoKeyIdentifiers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(addedOrUpdatedSaltoKeyIdentifiers, removedSaltoKeyIdentifiers);
    }
}
