package com.mellarel.security.libtlv;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.mobileaccess.FatalError;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Tag-Length-Value (TLV) node. A node either holds a byte[] value (terminal node) or a list of child TLVs
 * (composite node), or nothing at all (empty). Tag and length are each encoded as two bytes.
 * Tag names and value formatting are provided by the {@link TlvMetadata}.
 */
public class Tlv<TTag extends TlvTag>  {

    private final short mRawTag;
    private final TlvMetadata mMetadata;
    /**
     * Holds exactly one of: null (empty), byte[] (terminal) or a List of child Tlvs (composite).
     * Every method dispatches on this with instanceof.
     */
    private final Object mContents;

    /**
     * Tag 0 is never written, because an empty node serializes to nothing.
     */
    public Tlv(@NonNull TlvMetadata<TTag> metadata){
        mMetadata = metadata;
        mRawTag = 0;
        // immutable empty contents
        mContents = null;
    }

    /**
     * Construct a new terminal (leaf node) TLV instance.
     */
    public Tlv(@NonNull TlvMetadata<TTag> metadata, short rawTag, @NonNull byte[] value) {
        mMetadata = metadata;
        mRawTag = rawTag;
        // Stored by reference, not copied, so later writes to the caller's array change this node.
        // copyOfValue returns a detached copy.
        mContents =  value;
    }

    /**
     * Construct a new composite TLV instance.
     */
    public Tlv(@NonNull TlvMetadata<TTag> metadata, short rawTag, @NonNull List<Tlv<TTag>> children) {
        mMetadata = metadata;
        mRawTag = rawTag;
        // The list is held as given, so adding or removing children later changes this node's
        // length and encoding.
        mContents = children;
    }

    /**
     * Get the tag value as resolved by the {@link TlvMetadata}.
     * @return A valid tag value, or null if the raw tag is not known by the metadata.
     */
    @Nullable
    public TTag getTag(){ return (TTag) mMetadata.tag(mRawTag); }

    /**
     * Get the tag value as raw value.
     * @return A short containing the 2 byte tag value.
     */
    public short getRawTag() { return mRawTag; }

    /**
     * The total length if all contents were encoded in a stream. Does NOT include the tag and length
     * header of this instance.
     * @return The byte count after all contents have been encoded.
     */
    public int getLength() {

        // Recomputed on every call by walking the whole subtree; nothing is cached.
        if(mContents == null){
            return 0;
        }

        final byte[] value = getValue();
        if(value != null){
            return value.length;
        }

        if(mContents instanceof List){
            List<Tlv<TTag>> children = (List<Tlv<TTag>>)mContents;
            int length = 0;
            for(Tlv<TTag> child : children){
                // Each child counts with its own 4-byte header, and empty children count 0.
                // Example: children with 3- and 5-byte values give (3+4)+(5+4) = 16, and an outer
                // length of 20.
                length += child.getOuterLength();
            }
            return length;
        }

        throw new FatalError("Illegal TLV contents: " + mContents);
    }

    /**
     * The total length if all contents were encoded in a stream, including the tag and length header
     * of this instance.
     * @return The byte count after this instance has been encoded, or 0 if empty.
     */
    public int getOuterLength() {
        // A terminal with a zero-length array is not empty and still costs 4 bytes; only null
        // contents cost nothing.
        return isEmpty() ? 0 : getLength() + 4;
    }

    /**
     * Get the <see cref="byte[] "/> or <see cref="List<Tlv<TTag>"/> contents of the instance.
     * @return A <see cref="byte[] "/> contents or a <see cref="List<Tlv<TTag>"/> contents, or null if
     * the instance is empty.
     */
    @Nullable
    public Object getContents(){ return mContents; }

    /**
     * Get the <see cref="byte[] "/> value of the instance.
     * @return A <see cref="byte[] "/> value, or null if the TLV instance is a composite or empty.
     */
    @Nullable
    public byte[] getValue(){
        if(mContents instanceof byte[]){
            return (byte[])mContents;
        }
        return null;
    }

    /**
     * Get the child <see cref="Tlv<TTag>"/> values of the instance if this is a composite.
     * @return The children, or null if the TLV instance is a terminal node or empty.
     */
    @Nullable
    public List<Tlv<TTag>> getChildren(){
        if(mContents instanceof List){
            return (List<Tlv<TTag>>)mContents;
        }

        return null;
    }

    /**
     * Two instances are equal if they share the same metadata and have equal contents.
     * @return True if both are empty, both values are the same, or both child lists are equal.
     */
    @Override
    public boolean equals(@Nullable Object comparison) {

        if(!(comparison instanceof Tlv<?>)){
            return false;
        }

        Tlv<TTag> tlv = (Tlv<TTag>)comparison;
        // Metadata must be the same instance. Distinct but equivalent metadata objects compare
        // unequal.
        if(mMetadata != tlv.mMetadata){
            return false;
        }

        if(mContents == null && tlv.mContents == null){
            return true;
        }

        if(mContents instanceof byte[] && tlv.mContents instanceof byte[]){
            return Arrays.equals((byte[])mContents, (byte[])tlv.mContents);
        }

        if(mContents instanceof List && tlv.mContents instanceof List){
            // List.equals compares element by element, recursing into each child's equals.
            return mContents.equals(tlv.mContents);
        }

        return false;
    }

    /**
     * Empty TLVs can be discarded from the encoded result.
     * @return True if there are no children and no value.
     */
    public boolean isEmpty(){
        return mContents == null;
    }

    /**
     * Composites are TLVs that might have multiple children. Terminal nodes only have a value.
     * @return True if there are children.
     */
    public boolean isComposite(){
        return mContents instanceof List;
    }

    /**
     * Encode the TLV with the headers in the <see cref="byteOrder"/>.
     * @return The serialized version of this instance and all children.
     */
    public byte[] serialize(ByteOrder byteOrder){
        // The array is sized exactly, so an empty node yields a zero-length array. Headers are
        // written low byte first exactly when byteOrder is little endian.
        byte[] result = new byte[getOuterLength()];
        // serializeTo fills the output array; its byte count is not needed here
        serializeTo(result, 0, result.length, byteOrder == ByteOrder.LITTLE_ENDIAN);
        return result;
    }

    /**
     * Encode the TLV with little endian headers.
     * @return The serialized version of this instance and all children.
     */
    public byte[] serialize(){
        return serialize(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Tag and length take two bytes each. Tag 0x0102 with length 5 writes 02 01 05 00 when
     * mirrored, otherwise 01 02 00 05. Only the low 16 bits of length are kept, so contents must
     * stay within 65535 bytes.
     */
    private static int writeHeader(byte[] destination, int offset, short tag, int length, boolean mirror){
        // mirror: low byte first, otherwise high byte first
        if (mirror){
            destination[offset+0] = (byte)((tag)&0xff);
            destination[offset+1] = (byte)((tag>>8)&0xff);
            destination[offset+2] = (byte)((length)&0xff);
            destination[offset+3] = (byte)((length>>8)&0xff);
        } else {
            destination[offset+1] = (byte)((tag)&0xff);
            destination[offset+0] = (byte)((tag>>8)&0xff);
            destination[offset+3] = (byte)((length)&0xff);
            destination[offset+2] = (byte)((length>>8)&0xff);
        }
        // number of bytes written
        return 4;
    }

    /**
     * Encode the TLV into <see cref="destination"/> starting at <see cref="offset"/>.
     * @param mirror True to write tag and length low byte first, false for high byte first.
     * @return The byte count written.
     */
    public int serializeTo(byte[] destination, int offset, int size, boolean mirror) {
        // destination needs getOuterLength() bytes from offset. Otherwise a write throws
        // IndexOutOfBoundsException partway, leaving destination partly written. Returns the bytes
        // written, 0 for an empty node.
        int outputOffset  = 0;

        if(mContents == null){
            // empty is ok - consumed no space
            return outputOffset;
        }

        if(mContents instanceof List){

            List<Tlv<TTag>> children = (List<Tlv<TTag>>)mContents;

            // we have sizes because we know what this is made up of
            outputOffset += writeHeader(destination,offset+ outputOffset, getRawTag(), getLength(), mirror);

            // children are either composite or terminal

            for(Tlv<TTag> child : children){
                // Children are laid out back to back after the header. Each one advances the
                // offset by the count it returns.
                outputOffset += child.serializeTo(destination, offset+ outputOffset, size - (offset + outputOffset), mirror);
            }
            return outputOffset;
        }

        if(mContents instanceof byte[]){

            byte[] value = (byte[])mContents;

            // we have sizes because we know what this is made up of
            outputOffset += writeHeader(destination,offset+ outputOffset, getRawTag(), getLength(), mirror);

            // this is a terminal node - we have no children.
            System.arraycopy(value, 0, destination, offset+ outputOffset, value.length);

            outputOffset += value.length;

            return outputOffset;
        }

        // should not get here a TLV is either terminal or not
        throw new FatalError("TLV somehow has unhandled contents of " + mContents);
    }

    /**
     * Get the child <see cref="Tlv<TTag>"/> matching the tag. If the child cannot be found then an empty
     * <see cref="Tlv<TTag>"/> is returned - useful for reading values knowing that they might or might not be
     * there.
     *
     * @param tag The tag of the child to look up.
     * @return The first child with that tag, or an empty instance.
     */
    @NonNull
    public Tlv<TTag> get(TTag tag){
        // A linear search that returns the first child with the raw tag, so later duplicates are
        // unreachable here. Terminal and empty nodes return the empty instance, so chained get
        // calls on a missing path do not throw.
        if(mContents instanceof List){
            List<Tlv<TTag>> children = (List<Tlv<TTag>>)mContents;
            short rawTag = tag.getRawValue();
            for(Tlv<TTag> child : children){
                if(child.getRawTag() == rawTag){
                    return child;
                }
            }
        }
        return mMetadata.empty();
    }

    /**
     * Make a copy of the byte value. Useful for isolating byte array manipulation you are going to do.
     * @return A copy of the array, or null if the tlv is a
     * composite or does not have a <see cref="byte[] "/> value
     */
    @Nullable
    public byte[] copyOfValue(){
        if(mContents instanceof byte[]){
            byte[] array = (byte[])mContents;
            return Arrays.copyOf(array, array.length);
        }
        return null;
    }

    /**
     * Get the <see cref="Byte"/> value from the byte array
     * @return A byte if the value exists and is long enough for the offset, else null.
     */
    @Nullable
    public Byte getInt8(int offset){
        byte[] value = getValue();
        // A negative offset passes this check, and the array access then throws instead of
        // returning null.
        if(value == null || value.length < (offset+1)){
            return null;
        }
        return value[offset];
    }

    /**
     * Get the <see cref="Short"/> value from the byte array at the specified <see cref="offset"/> and the
     * <see cref="byteOrder"/>.
     * @return A short if the value exists and is long enough for the offset, else null.
     */
    @Nullable
    public Short getInt16(int offset, ByteOrder byteOrder){
        byte[] value = getValue();
        // Unlike ByteArrayReader, a value that is too short gives null rather than an exception.
        if(value == null || value.length < (offset+2)){
            return null;
        }
        return ByteArrayReader.getInt16(value, offset, byteOrder);
    }

    /**
     * Get the <see cref="Short"/> value from the byte array at the specified <see cref="offset"/>,
     * read as little-endian, least significant byte first.
     * @return A short if the value exists and is long enough for the offset, else null.
     */
    @Nullable
    public Short getInt16(int offset){
        return getInt16(offset, ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Get the <see cref="Integer"/> value from the byte array at the specified <see cref="offset"/> and the
     * <see cref="byteOrder"/>.
     * @return An int if the value exists and is long enough for the offset, else null.
     */
    @Nullable
    public Integer getInt32(int offset, ByteOrder byteOrder){
        byte[] value = getValue();
        if(value == null || value.length < (offset+4)){
            return null;
        }
        return ByteArrayReader.getInt32(value, offset, byteOrder);
    }

    /**
     * Get the <see cref="Integer"/> value from the byte array at the specified <see cref="offset"/>,
     * read as little-endian, least significant byte first.
     * @return An int if the value exists and is long enough for the offset, else null.
     */
    @Nullable
    public Integer getInt32(int offset){
        return getInt32(offset, ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Decode the byte[] value into a string using the supplied <see cref="charset"/>.
     * @return The string value, or null if the TLV has no byte[] value.
     */
    @Nullable
    public String getString(Charset charset) {
        byte[] value = getValue();
        // A zero-length value gives "", and a composite or empty node gives null. The String
        // constructor replaces malformed input rather than reporting it.
        return value != null ? new String(value, charset) : null;
    }


    /**
     * Decode the byte[] value into a string using UTF-8.
     * @return The string value, or null if the TLV has no byte[] value.
     */
    @Nullable
    public String getString() {
        return getString(StandardCharsets.UTF_8);
    }

    /**
     * Convert the tree into a string, including all TLVs and their contents.
     * @return The string value describing the TLV, or the empty "" if the TLV is empty.
     */
    @Override
    @NonNull
    public String toString() {
        // Default indent step of 4 per nesting level.
        return toString(4);
    }

    @NonNull
    public String toString(int indentDepth) {
        StringBuilder builder = new StringBuilder();
        printTo(builder, 0, indentDepth);
        return builder.toString();
    }

    private void printTo(StringBuilder builder, int indentation, int indentDepth) {

        // Empty nodes print nothing, so an empty root prints "".
        if(mContents == null){
            return;
        }

        if(mContents instanceof List){
            mMetadata.printName(mRawTag, getLength(), builder, indentation);
            List<Tlv<TTag>> children = (List<Tlv<TTag>>)mContents;
            for(Tlv<TTag> child : children){
                child.printTo(builder, indentation+indentDepth, indentDepth);
            }
            return;
        }

        if (mContents instanceof byte[]){
            mMetadata.printName(mRawTag, getLength(), builder, indentation);
            // The value prints one indent step deeper than its name.
            mMetadata.printValue(mRawTag, (byte[])mContents, builder, indentation+indentDepth);
            return;
        }

        throw new FatalError("Illegal TLV contents: " + mContents);
    }

}
