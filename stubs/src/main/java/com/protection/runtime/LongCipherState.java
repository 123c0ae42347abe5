// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.protection.runtime;

public final class LongCipherState {
    public int index;
    public int seed;
}
