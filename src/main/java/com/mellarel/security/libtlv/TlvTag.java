/*
 * Tags report the raw 2-byte value that their family writes into TLV headers.
 */
package com.mellarel.security.libtlv;

/**
 * A known TLV tag. Its raw value is the 2-byte tag as written in the header.
 */
public interface TlvTag {
    short getRawValue();
}
