// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.shield.core;

public final class DecodeState {
    public int index;
    public int length;
}
