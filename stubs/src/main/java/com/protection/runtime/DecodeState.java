// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.protection.runtime;

public final class DecodeState {
    public int index;
}
