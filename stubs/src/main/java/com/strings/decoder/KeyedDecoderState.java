// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.strings.decoder;

public final class KeyedDecoderState {
    public int index;
    public int length;
    public int position;
}
