// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.shield.runtime;

public final class IndexState {
    public int index;
}
