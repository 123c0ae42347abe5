/*
 * Wraps the encoded token string without parsing or checking it; toString returns exactly what was
 * passed in.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * A bearer token issued by the cloud; toString gives the encoded token.
 */
public class Jwt {
    @NonNull private final String mToken;

    public Jwt(@NonNull String token) {
        mToken = token;
    }

    @NonNull
    @Override
    public String toString() {
        return mToken;
    }
}
