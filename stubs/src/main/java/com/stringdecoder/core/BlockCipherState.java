// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.stringdecoder.core;

public final class BlockCipherState {
    public int index;
    public int left;
    public int right;
    public static void reverseKeys(int[] keys) { }
    public static void reorderKey(int[] keys) { }
    public static int roundFunction(int v) { return 0; }
    public static int roundValue(int v) { return 0; }
}
