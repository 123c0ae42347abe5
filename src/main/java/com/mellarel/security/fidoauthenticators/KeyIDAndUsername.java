/*
 * Pairs a key ID with the username found for it, so both can be shown and picked together; the
 * values are set once and only read afterwards.
 */
package com.mellarel.security.fidoauthenticators;

/**
 * A stored key ID with the username decrypted from its key handle, offered when choosing an account.
 */
class KeyIDAndUsername {
    private final String mKeyID;
    private final String mUsername;

    KeyIDAndUsername(String keyID, String username) {
        mKeyID = keyID;
        mUsername = username;
    }

    String getKeyID() {
        return mKeyID;
    }

    String getUsername() {
        return mUsername;
    }
}
