// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.guard.runtime;

public final class DecoderState {
    public int index;
    public char current;
}
