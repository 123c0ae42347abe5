// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.cipher.runtime;

public final class BlockDecoderState {
    public int index;
    public int left;
    public int right;
    public static void reorderKeys(int[] keys) { }
    public static int substitute(int v) { return 0; }
}
