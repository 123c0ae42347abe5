/*
 * Static helpers only; the private constructor blocks instantiation.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * UUID conversions.
 */
final class UuidUtils {
    private UuidUtils() {
    }

    /**
     * The 16 bytes of the UUID, most significant first.
     */
    @NonNull
    static byte[] asBytes(@NonNull UUID uuid) {
        // Example: the UUID 00112233-4455-6677-8899-aabbccddeeff becomes the bytes 0x00, 0x11
        // through 0xff in that order, because ByteBuffer writes big-endian by default.
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }
}
