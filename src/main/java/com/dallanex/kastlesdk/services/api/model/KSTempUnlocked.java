/*
 * Entry keyed only by reader id: equals and hashCode ignore status, so set and list lookups find
 * an entry by reader alone. New entries start STARTED.
 */
package com.dallanex.kastlesdk.services.api.model;

import com.dallanex.kastlesdk.enums.TelmetiaLockStatus;

import java.util.Objects;

/**
 * A reader in the temporary unlocked list and the state of its unlock. Two entries are equal
 * when their reader ids are.
 */
public class KSTempUnlocked {
    private Integer readerId;
    private TelmetiaLockStatus status = TelmetiaLockStatus.STARTED;

    public Integer getReaderId() {
        return readerId;
    }

    public void setReaderId(Integer readerId) {
        this.readerId = readerId;
    }

    public TelmetiaLockStatus getStatus() {
        return status;
    }

    public void setStatus(TelmetiaLockStatus status) {
        this.status = status;
    }

    /**
     * Two null reader ids count as equal, and hashCode gives null 0 to match; changing readerId
     * while the entry sits in a hashed set breaks its lookup.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof KSTempUnlocked && Objects.equals(readerId, ((KSTempUnlocked) o).readerId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(readerId);
    }
}
