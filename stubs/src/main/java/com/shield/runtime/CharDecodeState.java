// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.shield.runtime;

public final class CharDecodeState {
    public int index;
    public int count;
    public char current;
    public char previous;
}
