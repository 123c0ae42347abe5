package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * This class provides a helper to write Type-Length-Value data in little endian style.
 *
 * Calls to writing functions will add (T)ype to (L)ength to (V)alue, and will grow the
 * internal buffer if required.
 *
 * Example:
 *
 * byte[] value = new byte[] {0x01};
 *
 * TLVBuilder builder = new TLVBuilder();
 * builder.write(0, value.length);
 * builder.write(value);
 * byte[] builtTLV = builder.toBytes();
 * builtTLV would read as: 00-00-01-00-01
 */
class TLVBuilder {
    /**
     * Callback for writeComposite. Everything it writes becomes the composite's value, and that
     * value's length is filled in after build() returns.
     */
    public interface Scope {
        void build() throws GeneralSecurityException;
    }

    private int writePosition;

    private byte[] buffer;

    /**
     * Initialise a new, empty TLV builder.
     */
    TLVBuilder()  {
        writePosition = 0;
        buffer = new byte[16];
    }

    /**
     * Does no capacity check. Callers must call ensureCapacity for writePosition + length first.
     */
    private void uncheckedWrite(@NonNull byte[] src, int srcPos, int length) {
        System.arraycopy(src, srcPos, buffer, writePosition, length);
        writePosition += length;
    }

    /**
     * Writes 4 bytes with no capacity check: the tag, then the length, each as 16-bit little
     * endian. Only the low 16 bits are kept. For example, tag 0x1234 with length 5 gives
     * 34-12-05-00.
     */
    private void uncheckedWriteTagLength(int tag, int length) {
        int posn = writePosition;
        // Little-endian
        byte[] b = buffer;
        b[posn++] = (byte) (tag & 0xFF);
        b[posn++] = (byte) ((tag & 0xFF00) >> 8);
        b[posn++] = (byte) (length & 0xFF);
        b[posn++] = (byte) ((length & 0xFF00) >> 8);
        writePosition = posn;
    }

    void write(@NonNull byte[] input) {
        ensureCapacity(writePosition + input.length);
        uncheckedWrite(input, 0, input.length);
    }

    void write(int tag, @NonNull byte[] input) {
        ensureCapacity(writePosition + 4 + input.length);
        uncheckedWriteTagLength(tag, input.length);
        uncheckedWrite(input, 0, input.length);
    }

    /**
     * This method will write a tag / length pair to the buffer upfront, and allow the user
     * to write the data separately.
     *
     * This is especially useful when we don't know the length of a field beforehand, and will
     * need to fill in data after data has been written.
     */
    void write(int tag, int length) {
        // Only the 4 header bytes are reserved. The caller must then write exactly length bytes,
        // and nothing here checks that.
        ensureCapacity(writePosition + 4);

        uncheckedWriteTagLength(tag, length);
    }

    /**
     * Write a single byte.
     *
     * @param input byte value to write.
     */
    void writeUInt8(int input) {
        ensureCapacity(writePosition + 1);
        buffer[writePosition++] = (byte) (input);
    }

    /**
     * Write a uint16 value in little endian order.
     *
     * @param input value to write.
     */
    void writeUInt16(int input) {
        ensureCapacity(writePosition + 2);
        int posn = writePosition;
        buffer[posn++] = (byte)((input & 0x00ff));
        buffer[posn++] = (byte)(((input & 0xff00) >> 8));
        writePosition = posn;
    }

    /**
     * This method will write a single uint32 in little endian order to the buffer.
     *
     * @param inputLong uint32 value.
     */
    void writeUInt32(long inputLong) {
        // Bits above 32 are dropped. For example, 0x12345678 is written as 78-56-34-12.
        ensureCapacity(writePosition + 4);
        int posn = writePosition;
        buffer[posn++] = (byte) (inputLong & 0x000000FF);
        buffer[posn++] = (byte) ((inputLong & 0x0000FF00) >> 8);
        buffer[posn++] = (byte) ((inputLong & 0x00FF0000) >> 16);
        buffer[posn++] = (byte) ((inputLong & 0xFF000000) >> 24);
        writePosition = posn;
    }

    void writeComposite(int tag, @NonNull Scope s) throws GeneralSecurityException {
        write(new byte[]{(byte) (tag & 0xFF), (byte) ((tag & 0xFF00) >> 8)});
        // This is the offset of the 2 reserved length bytes, not a length.
        final int len = writePosition;
        ensureCapacity(len + 2);
        writePosition += 2;
        s.build();
        // The length excludes the tag and length fields. If the scope writes 3 bytes, 03-00 is
        // written back at offset len.
        int packetLen = writePosition - len - 2;
        // The value can only be negative if the scope moved writePosition backwards, for example
        // by calling clear().
        if (packetLen < 0) throw new IndexOutOfBoundsException();
        buffer[len] = (byte) (packetLen & 0xFF);
        buffer[len + 1] = (byte) ((packetLen & 0xFF00) >> 8);
    }

    /**
     * Writes exactly expectedBytes bytes. Longer input keeps only its last expectedBytes bytes, so
     * a 33-byte input with a target of 32 drops its first byte. Shorter input is padded with
     * leading zeros.
     */
    void writeBigInt(@NonNull byte[] input, int expectedBytes) {
        ensureCapacity(writePosition + expectedBytes);
        if(input.length > expectedBytes){
            uncheckedWrite(input, input.length - expectedBytes, expectedBytes);
        } else {
            if(input.length < expectedBytes) {
                // Fill with zeros
                int posn = writePosition;
                // The zeros are written explicitly because after clear() the buffer still holds
                // bytes from earlier writes.
                writePosition = posn + (expectedBytes - input.length);
                Arrays.fill(buffer, posn, writePosition, (byte) 0);
            }

            uncheckedWrite(input, 0, input.length);
        }
    }

    /**
     * Keeps the buffer and its capacity. Old bytes stay in the array, but toBytes only copies up
     * to writePosition.
     */
    void clear() {
        writePosition = 0;
    }

    private void ensureCapacity(int neededBytes) {
        int neededCapacity = neededBytes  - buffer.length;
        if (neededCapacity > 0) {
            // Grows to double the highest power of two in neededBytes. For example, 17 gives 32
            // and 32 gives 64. From 2^30 upwards the shift reaches the sign bit and the result is
            // negative.
            int newLength = Integer.highestOneBit( neededBytes ) << 1;
            if (newLength < neededBytes) {
                // Overflowed into the sign bit: too many bytes
                throw new OutOfMemoryError();
            }
            buffer = Arrays.copyOf(buffer, newLength);
        }
    }

    @NonNull
    byte[] toBytes() {
        // Returns a copy trimmed to the written length, so later writes do not change it.
        return Arrays.copyOf(buffer, writePosition);
    }
}
