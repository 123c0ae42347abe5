package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One stored account key. keyID is matched by exact string equality when an account is selected.
 */
public class FidoASMPersistenceKeyHandle {

    /** Unique identifier for this username, globally unique but opaque to the FIDO server */
    final String keyID;

    /** The key handle packet for keyID */
    final String keyHandlePacket;

    /**
     * Create a FidoASMPersistenceKeyHandle with the given values
     *
     * @param keyID The keyID
     * @param keyHandlePacket The associated packet
     */
    public FidoASMPersistenceKeyHandle(@NonNull final String keyID, @Nullable final String keyHandlePacket) {
        this.keyID = keyID;
        // keyHandlePacket may be null; keyID may not.
        this.keyHandlePacket = keyHandlePacket;
    }

    @NonNull
    public String getKeyID() {
        return keyID;
    }

    @Nullable
    public String getKeyHandlePacket() {
        return keyHandlePacket;
    }

}
