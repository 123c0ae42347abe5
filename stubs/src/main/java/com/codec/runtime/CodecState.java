// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.codec.runtime;

public final class CodecState {
    public int index;
    public char current;
    public int rotation;
    public int length;
    public int position;
}
