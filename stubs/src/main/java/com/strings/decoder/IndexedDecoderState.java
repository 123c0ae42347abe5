// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
package com.strings.decoder;

public final class IndexedDecoderState {
    public int index;
    public int length;
    public int position;
}
