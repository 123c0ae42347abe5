// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.c.a.c;

public final class outline1 {
    public static final java.util.Map<Integer, Object> setEventParameters = new java.util.HashMap<>();
    public static Object outline1(int a, char b, int c) { return null; }
}
