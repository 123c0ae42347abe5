// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.cipher.runtime.loader;

public final class DecoderLoader {
    public static final java.util.Map<Integer, Object> methodCache = new java.util.HashMap<>();
    public static Object loadClass(int a, char b, int c) { return null; }
    public static Object loadClass(int a, int b, char c) { return null; }
    public static Object resolveClass(int a, char b, int c) { return null; }
    public static Object resolveClass(int a, int b, char c) { return null; }
}
