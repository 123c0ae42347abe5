// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.protection.runtime;

public final class CharCipherState {
    public int index;
    public int offset;
    public static char[] prepareBuffer(long key, char[] buf, int seed) { return new char[0]; }
}
