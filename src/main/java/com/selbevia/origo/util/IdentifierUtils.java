/*
 * Passes the value to StringDecoder.digestHex and returns its result unchanged, so that method
 * alone sets the form.
 */
package com.selbevia.origo.util;

/** Turns a key's identifiers into the one-way form the statistics report. */
public final class IdentifierUtils {
    private IdentifierUtils() {
    }

    public static String toIdentifier(String value) {
        return StringDecoder.digestHex(value);
    }
}
