/*
 * Holds the three parts of an encrypted key handle and joins them into one base64url string.
 */
package com.mellarel.security.fidoauthenticators;

import java.nio.ByteBuffer;

/**
 * An encrypted key handle. Its packet is the 16-byte IV, the 32-byte HMAC, then the ciphertext: the
 * layout Utils.decryptKeyHandle reads back.
 */
class EncryptedKeyHandle {
    final byte[] cipherText;
    /**
     * The arrays are stored as passed, not copied.
     */
    final byte[] iv;
    final byte[] hmac;

    EncryptedKeyHandle(byte[] cipherText, byte[] iv, byte[] hmac) {
        this.cipherText = cipherText;
        this.iv = iv;
        this.hmac = hmac;
    }

    String getBase64UrlSafe() {
        // The buffer is sized exactly to the three parts, so array() returns the whole packet with
        // no spare bytes. For example, a 64-byte ciphertext gives 16 + 32 + 64 = 112 bytes before
        // encoding.
        ByteBuffer packet = ByteBuffer.allocate(iv.length + hmac.length + cipherText.length);
        packet.put(iv).put(hmac).put(cipherText);
        return Base64.encodeBase64UrlSafe(packet.array());
    }
}
