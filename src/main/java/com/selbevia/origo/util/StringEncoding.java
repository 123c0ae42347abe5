/*
 * Null gives an empty string; NO_WRAP keeps the output on one line, so "hi" gives "aGk=".
 */
package com.selbevia.origo.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Free text as it is sent with the statistics: Base64 of its UTF-8 bytes. */
public final class StringEncoding {
    private StringEncoding() {
    }

    public static String encodeString(String value) {
        return value == null ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
