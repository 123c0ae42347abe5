// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.cipher.runtime;

public final class DecodeCursor {
    public int index;
}
