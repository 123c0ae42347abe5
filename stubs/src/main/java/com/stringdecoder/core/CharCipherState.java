// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.stringdecoder.core;

public final class CharCipherState {
    public int index;
    public int left;
    public int right;
}
