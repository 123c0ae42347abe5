package com.mellarel.security.fidoauthenticators;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.NotImplementedError;

// NOTE: Internal class, should not be used outside of this Fido Authenticators module.
class TLVWrapper {
    /**
     * Shared sentinel with tag 0 and a null value. It never yields children, and get() returns it
     * instead of null.
     */
    private static final TLVWrapper mEmptyWrapper = new TLVWrapper();

    private final short mTag;
    private final byte[] mValue;
    private final ByteOrder mByteOrder;

    private TLVWrapper() {
        mTag = 0;
        mValue = null;
        mByteOrder = ByteOrder.LITTLE_ENDIAN;
    }

    /**
     * Parses one tag-length-value from the start of tlv; any bytes after that value are ignored.
     * If the length exceeds the remaining bytes, ByteBuffer.get throws BufferUnderflowException.
     */
    TLVWrapper(byte[] tlv) {
        mByteOrder = ByteOrder.LITTLE_ENDIAN;

        ByteBuffer t = ByteBuffer.wrap(tlv).order(mByteOrder);
        // This checks only the 4-byte header. The value length is checked by the get below.
        if (t.remaining() < 4)
            throw new IndexOutOfBoundsException("Malformed TLV structure; expect at least 4 more bytes");

        mTag = t.getShort();
        short len = t.getShort();
        mValue = new byte[len];
        t.get(mValue, 0, len);
    }

    public TLVWrapper(short tag, byte[] value, ByteOrder byteOrder) {
        mTag = tag;
        mValue = value;
        mByteOrder = byteOrder;
    }

    public byte[] getValue() {
        return mValue;
    }

    public short getTag() {
        return mTag;
    }

    /**
     * Returns the first child with this tag, or empty(), never null. getChildren(tag) parses every
     * child first, so a malformed later child throws even when an earlier one matches.
     */
    public TLVWrapper get(short tag) {
        for (TLVWrapper tlv : (Iterable<TLVWrapper>) getChildren(tag)) {
            return tlv;
        }

        return empty();
    }

    /**
     * Gets all children of this node.
     *
     *  If this node is a leaf node (non-composite tag), then this will return nothing.
     *  If there is a problem with parsing a leaf node to find the next one in the sequence,
     *  e.g., if there is not enough data, then the whole parsing
     *  of the data block will halt there and throw. Any leaves in the data block prior to this
     *  error will be returned.
     *
     * @return An iterable containing children of this node
     */
    Iterable getChildren() {
        return new Iterable() {
            @Override
            public Iterator iterator() {
                // Leaf tags and the null-valued sentinel yield no children. A tag is composite
                // only when bit 0x1000 is set.
                if (mValue == null || !isCompositeTag(mTag)) {
                    return new Iterator() {
                        @Override
                        public boolean hasNext() {
                            return false;
                        }

                        @Override
                        public TLVWrapper next() {
                            return null;
                        }

                        @Override
                        public void remove() {
                            throw new NotImplementedError();
                        }
                    };
                }

                // Each iterator() call wraps the value afresh, so several iterations do not share
                // a read position.
                final ByteBuffer buffer = ByteBuffer.wrap(mValue).order(ByteOrder.LITTLE_ENDIAN);
                return new Iterator() {
                    @Override
                    public boolean hasNext() {
                        return buffer.hasRemaining();
                    }

                    @Override
                    public TLVWrapper next() {
                        // With 1 to 3 bytes remaining, getShort throws BufferUnderflowException
                        // rather than FatalError.
                        short tag = buffer.getShort();
                        short len = buffer.getShort();
                        if (len > buffer.remaining())
                            throw new FatalError("The length of the tag is more than what is remaining in the byte buffer");
                        byte[] value = new byte[len];
                        buffer.get(value, 0, len);

                        return new TLVWrapper(tag, value, mByteOrder);
                    }

                    @Override
                    public void remove() {
                        throw new NotImplementedError();
                    }
                };
            }
        };
    }

    /**
     * Gets all children of this node with a specific tag.
     *
     * @param tag The tag that the children must have to be returned.
     *
     * @see #getChildren()
     *
     * @return An iterable containing children with that tag.
     */
    private Iterable getChildren(short tag) {
        ArrayList children = new ArrayList<>();
        for (TLVWrapper child : (Iterable<TLVWrapper>) getChildren())
            if (child.getTag() == tag) children.add(child);
        return children;
    }

    /**
     * Gets an empty TLV wrapper.
     *
     * @return An instance of TLVWrapper.
     */
    public static TLVWrapper empty() {
        return mEmptyWrapper;
    }

    /**
     * For example, tag 0x1001 is composite and tag 0x0001 is a leaf.
     */
    private static boolean isCompositeTag(short tag) {
        return (tag & 0x1000) != 0;
    }
}
