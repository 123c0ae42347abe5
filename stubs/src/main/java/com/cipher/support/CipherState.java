// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.cipher.support;

public final class CipherState {
    public int index;
}
