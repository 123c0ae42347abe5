/*
 * Decodes bytes into a tree of Tlv objects for one tag family, and builds and prints such objects.
 * Subclasses supply the tag lookup and say which raw tags are composite. parse runs parseSequence,
 * which recurses into composite values and copies primitive ones. The create methods build Tlvs
 * from a known tag, and printName and printValue each write one line at the given indent.
 */
package com.mellarel.security.libtlv;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Knows a family of tags: which raw values name which tags, which tags nest further TLVs, and how
 * names and values print. It also decodes and builds {@link Tlv}s of its family. Headers are two
 * little-endian bytes of tag, then two of length, as {@link Tlv#serialize()} writes them.
 */
public abstract class TlvMetadata<TTag extends TlvTag> {

    /**
     * Created once per metadata instance, so every missing lookup gets the same object.
     */
    private final Tlv<TTag> mEmpty = new Tlv<>(this);

    /**
     * The tag for a raw value, or null if the value is not known.
     */
    @Nullable
    public abstract TTag tag(short rawTag);

    /**
     * True if values of this raw tag are a sequence of child TLVs.
     */
    public abstract boolean isComposite(short rawTag);

    /**
     * The shared empty instance, returned for missing lookups.
     */
    @NonNull
    public Tlv<TTag> empty() {
        return mEmpty;
    }

    /**
     * Decode one TLV that spans all of data. Returns null if data is not exactly one well formed TLV.
     */
    @Nullable
    public Tlv<TTag> parse(@NonNull byte[] data) {
        // Empty input yields an empty list and so returns null. Trailing bytes after the first TLV
        // yield two entries and also return null.
        List<Tlv<TTag>> list = parseSequence(data, 0, data.length);
        return list != null && list.size() == 1 ? list.get(0) : null;
    }

    @Nullable
    private List<Tlv<TTag>> parseSequence(byte[] data, int offset, int end) {
        List<Tlv<TTag>> result = new ArrayList<>();
        while (offset < end) {
            // Fewer than 4 remaining bytes cannot hold a header.
            if (end - offset < 4) {
                return null;
            }
            short rawTag = ByteArrayReader.getInt16(data, offset);
            // The length is read unsigned, so it ranges from 0 to 65535. For example, header bytes
            // 01 00 03 00 give tag 0x0001 and length 3, and the value spans start to start + 3.
            int length = ByteArrayReader.toUnsignedInt(ByteArrayReader.getInt16(data, offset + 2));
            int start = offset + 4;
            // With offset 0, end 7 and length 3, start + length = 7 fits; a length of 4 would not.
            if (start + length > end) {
                return null;
            }
            // A composite value is parsed again as its own sequence, and a zero length gives an
            // empty child list.
            if (isComposite(rawTag)) {
                List<Tlv<TTag>> children = parseSequence(data, start, start + length);
                if (children == null) {
                    return null;
                }
                result.add(new Tlv<>(this, rawTag, children));
            } else {
                // The value is copied, so the Tlv does not share the input array.
                result.add(new Tlv<>(this, rawTag, Arrays.copyOfRange(data, start, start + length)));
            }
            offset = start + length;
        }
        return result;
    }

    @NonNull
    public Tlv<TTag> create(@NonNull TTag tag, @NonNull byte[] value) {
        return new Tlv<>(this, tag.getRawValue(), value);
    }

    @NonNull
    public Tlv<TTag> create(@NonNull TTag tag, @NonNull List<Tlv<TTag>> children) {
        return new Tlv<>(this, tag.getRawValue(), children);
    }

    @SafeVarargs
    @NonNull
    public final Tlv<TTag> create(@NonNull TTag tag, @NonNull Tlv<TTag>... children) {
        // The varargs are copied into a new ArrayList, so later writes to the array do not reach
        // the Tlv.
        return new Tlv<>(this, tag.getRawValue(), new ArrayList<>(Arrays.asList(children)));
    }

    /**
     * One line: the tag name (or its raw value when unknown) and the content length.
     */
    public void printName(short rawTag, int length, @NonNull StringBuilder output, int indent) {
        TTag tag = tag(rawTag);
        // The raw tag is shown unsigned, so tag -1 prints as 0xFFFF. An unknown tag 0x0102 with
        // length 5 at indent 2 prints "  UNKNOWN (0x0102) length=5".
        output.append(String.format(Locale.US, "%s%s (0x%04X) length=%d\n", stringRepeating(' ', indent),
                tag != null ? tag.toString() : "UNKNOWN", ByteArrayReader.toUnsignedInt(rawTag), length));
    }

    /**
     * One line with the value in hex; subclasses add decoded lines before it.
     */
    public void printValue(short rawTag, @NonNull byte[] value, @NonNull StringBuilder output, int indent) {
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            // Writes two uppercase digits per byte, so {0x0A, 0xFF} prints hex=0AFF.
            hex.append(String.format(Locale.US, "%02X", b));
        }
        output.append(stringRepeating(' ', indent)).append("hex=").append(hex).append('\n');
    }

    @NonNull
    protected static String stringRepeating(char c, int count) {
        // A negative count gives an empty string instead of an exception.
        char[] chars = new char[Math.max(count, 0)];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
