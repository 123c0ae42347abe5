package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Holds all stored key handles for one appID. keyHandles is package-visible and is read directly
 * by the request classes.
 */
public class FidoASMPersistenceAppRegistration {

    /**
     * Apps or facets associated with this registration
     */
    final String appID;

    /**
     * A list of one or more keyHandles for a specific application ID
     */
    FidoASMPersistenceKeyHandle[] keyHandles;

    /**
     * Create a FidoASMPersistenceAppRegistration with the given values
     *
     * @param appID The appID
     * @param keyHandles The keyID/packet pairs for this appID
     */
    public FidoASMPersistenceAppRegistration(@NonNull final String appID, @NonNull final FidoASMPersistenceKeyHandle[] keyHandles) {
        this.appID = appID;
        this.keyHandles = keyHandles;
    }

    @NonNull
    public String getAppID() {
        return appID;
    }

    @NonNull
    public Collection<FidoASMPersistenceKeyHandle> getKeyHandles() {
        // Returns a read-only view of a copy, so it does not see later addKeyHandle calls and
        // callers cannot change the stored array.
        return Collections.unmodifiableCollection(Arrays.asList(keyHandles.clone()));
    }

    public void addKeyHandle(final FidoASMPersistenceKeyHandle keyHandle) {
        // Grows the array by one and appends while keeping order. Example: 2 handles become 3,
        // with the new one at index 2.
        keyHandles = Arrays.copyOf(keyHandles, keyHandles.length + 1);
        keyHandles[keyHandles.length - 1] = keyHandle;
    }

}
