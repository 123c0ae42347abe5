/*
 * Static Base64 helpers that choose, on first use, between the commons-codec encoder and the
 * Android one, and send every encode and decode call through that choice. The choice is cached in
 * a static field, so the detection by reflection runs only until an implementation has been set.
 * The plain encoders emit no line breaks, and both URL-safe encoders use the URL alphabet without
 * padding.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class Base64 {

    /**
     * Null until getBase64Impl first runs; after that it holds the chosen implementation for the
     * rest of the process.
     */
    private static Base64Impl sBase64Impl;

    private static Base64Impl getBase64Impl() {
        // cache the impl
        if (sBase64Impl == null) {

            // Use commons codec when its Base64 provides encodeBase64URLSafeString,
            // otherwise fall back to the Android Base64
            Method[] methods = org.apache.commons.codec.binary.Base64.class.getDeclaredMethods();
            // The commons-codec implementation is used only if its Base64 class declares
            // encodeBase64URLSafeString; if the class on the classpath lacks that method, the
            // Android implementation is chosen instead.
            for (final Method method : methods) {
                if (method.getName().equals("encodeBase64URLSafeString")) {
                    sBase64Impl = new CommonsCodecBase64Impl();
                    break;
                }
            }
            if (sBase64Impl == null) {
                sBase64Impl = new AndroidBase64Impl();
            }
        }
        return sBase64Impl;
    }

    @NonNull
    public static String encodeBase64(@NonNull final byte[] input) {
        return getBase64Impl().encodeBase64(input);
    }

    @NonNull
    public static String encodeBase64UrlSafe(@NonNull byte[] input) {
        return getBase64Impl().encodeBase64UrlSafe(input);
    }

    @NonNull
    public static byte[] decodeBase64(@NonNull String input) {
        return getBase64Impl().decodeBase64(input);
    }

    @NonNull
    public static byte[] decodeBase64UrlSafe(@NonNull String input) {
        return getBase64Impl().decodeBase64UrlSafe(input);
    }

    /** Kind of Base64 helper implementation */
    private interface Base64Impl {
        String encodeBase64(byte[] input);
        String encodeBase64UrlSafe(byte[] input);
        byte[] decodeBase64(String input);
        byte[] decodeBase64UrlSafe(String encoded);
    }

    /** Android Base64 implementation */
    private static class AndroidBase64Impl implements Base64Impl {

        @Override public String encodeBase64(byte[] input) {
            return android.util.Base64.encodeToString(input, android.util.Base64.NO_WRAP);
        }

        @Override public String encodeBase64UrlSafe(byte[] input) {
            return android.util.Base64
                    .encodeToString(input, android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING | android.util.Base64.URL_SAFE);
        }

        @Override public byte[] decodeBase64(String input) {
            // DEFAULT decoding takes standard-alphabet input and tolerates line breaks in it.
            return android.util.Base64.decode(input, android.util.Base64.DEFAULT);
        }

        @Override public byte[] decodeBase64UrlSafe(String encoded) {
            // With URL_SAFE, the decoder expects '-' and '_' in place of '+' and '/'.
            return android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING | android.util.Base64.URL_SAFE);
        }
    }

    /** Commons codec implementation */
    private static class CommonsCodecBase64Impl implements Base64Impl {

        @Override public String encodeBase64(byte[] input) {
            return org.apache.commons.codec.binary.Base64.encodeBase64String(input);
        }

        @Override public String encodeBase64UrlSafe(byte[] input) {
            return org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(input);
        }

        @Override public byte[] decodeBase64(String input) {
            return org.apache.commons.codec.binary.Base64.decodeBase64(input);
        }

        @Override public byte[] decodeBase64UrlSafe(String encoded) {
            // The commons-codec decoder accepts both the standard and the URL-safe alphabets, so
            // the plain decode also serves URL-safe input.
            return org.apache.commons.codec.binary.Base64.decodeBase64(encoded);
        }
    }
}
