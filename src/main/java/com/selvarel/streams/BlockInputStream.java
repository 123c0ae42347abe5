/*
 * Serves plaintext from a stream of 16-byte ciphertext blocks, decrypting one block at a time as
 * reads need it. Every read path calls fill, which decrypts a new block only once the current one
 * is used up and keeps one byte of lookahead in nextByte to learn whether that block is the last.
 * decryptBlock combines round keys from Tables.keySchedule, the shared Tables lookup tables and a
 * column order inverted in the constructor. Mark and reset are not supported, and skip works by
 * decrypting and discarding bytes.
 */
package com.selvarel.streams;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Decrypts 16-byte blocks; the final byte of the last block gives the number of padding bytes.
public final class BlockInputStream extends FilterInputStream {

    private static final byte[] sBox = Tables.sBox;
    private static final int[] table0 = Tables.table0;
    private static final int[] table1 = Tables.table1;
    private static final int[] table2 = Tables.table2;
    private static final int[] table3 = Tables.table3;
    /**
     * Four working words reused by every decryptBlock call, so concurrent reads on one instance
     * would overwrite each other's state.
     */
    private final int[] state;
    private final byte[] encrypted;
    private final byte[] decrypted;
    private final byte[][] inverse;
    private final int[] roundKeys;
    private final int rounds;
    /**
     * One byte of lookahead from the underlying stream: Integer.MAX_VALUE means nothing has been
     * read yet, and -1 means the stream has ended.
     */
    private int nextByte;
    /**
     * pos is the next index to serve from decrypted, and limit is where valid plaintext ends; both
     * start at 16 so the first fill decrypts a block.
     */
    private int pos;
    private int limit;

    public BlockInputStream(InputStream stream, int rounds, byte[] key, byte[][] permutation) {
        super(new BufferedInputStream(stream, 4096));
        state = new int[4];
        encrypted = new byte[16];
        decrypted = new byte[16];
        nextByte = Integer.MAX_VALUE;
        pos = 16;
        limit = 16;
        this.rounds = rounds;
        // decryptBlock reads words 0 to 4*rounds+3 of this schedule (four for the first whitening,
        // four per middle round, four for the last), so it must hold 4*(rounds+1) words.
        roundKeys = Tables.keySchedule(key, rounds);
        // Inverts each row, so permutation[i][j] == k gives inverse[i][k] == j; for example
        // {1,2,3,0} becomes {3,0,1,2}. Values must lie in 0..length-1, and a row with duplicate
        // values leaves some slots at 0.
        byte[][] inverse = new byte[permutation.length][];
        for (int i = 0; i < permutation.length; i++) {
            inverse[i] = new byte[permutation[i].length];
            for (int j = 0; j < permutation[i].length; j++) {
                inverse[i][permutation[i][j]] = (byte) j;
            }
        }
        this.inverse = inverse;
    }

    @Override
    public final int read() throws IOException {
        fill();
        // After the final block has been trimmed, pos stays at limit and fill decrypts nothing
        // more, which read reports as end of stream.
        if (pos >= limit) {
            return -1;
        }
        byte[] b = decrypted;
        int index = pos;
        pos = index + 1;
        return b[index] & 0xFF;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Copies one byte at a time, calling fill first so a block boundary is crossed
        // transparently. At end of data it returns the count copied so far: offset 2, length 10,
        // stopping at i = 7 gives 10 - (12 - 7) = 5. It returns -1 only if nothing was copied, and
        // a length of 0 returns 0 without touching the stream.
        int end = offset + length;
        for (int i = offset; i < end; i++) {
            fill();
            if (pos >= limit) {
                if (i == offset) {
                    return -1;
                }
                return length - (end - i);
            }
            byte[] b = decrypted;
            int index = pos;
            pos = index + 1;
            buffer[i] = b[index];
        }
        return length;
    }

    @Override
    public final long skip(long bytes) throws IOException {
        long skipped = 0;
        // Returns fewer than requested at end of data, and returns 0 for a zero or negative count.
        while (skipped < bytes && read() != -1) {
            skipped++;
        }
        return skipped;
    }

    @Override
    public final int available() throws IOException {
        // Counts only plaintext already decrypted and not yet read, never bytes still waiting in
        // the underlying stream, so the result is at most 16.
        fill();
        return limit - pos;
    }

    @Override
    public final void close() throws IOException {
        super.close();
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final synchronized void mark(int readLimit) {
    }

    /**
     * Does nothing and throws nothing, so a caller that ignores markSupported simply keeps reading
     * from the current position.
     */
    @Override
    public final synchronized void reset() throws IOException {
    }

    private int fill() {
        try {
            if (nextByte == Integer.MAX_VALUE) {
                nextByte = in.read();
            }
            // A block is decrypted only when the previous one was fully consumed; a trimmed final
            // block leaves pos below 16, so the stream is not read again.
            if (pos == 16) {
                // The lookahead byte becomes the first ciphertext byte. If the stream has already
                // ended here, including an empty input on the very first read, this throws instead
                // of reporting end of stream.
                encrypted[0] = (byte) nextByte;
                if (nextByte < 0) {
                    throw new IllegalStateException("unexpected block size");
                }
                int n = 1;
                // The loop repeats because a read may return fewer bytes than asked for, and a
                // result of 0 or -1 ends it.
                while (true) {
                    int bytesRead = in.read(encrypted, n, 16 - n);
                    if (bytesRead <= 0) {
                        break;
                    }
                    n += bytesRead;
                    if (n >= 16) {
                        break;
                    }
                }
                // An input whose length is not a multiple of 16 ends in a short block and fails
                // here.
                if (n < 16) {
                    throw new IllegalStateException("unexpected block size");
                }
                decryptBlock(encrypted, decrypted);
                // Reading one byte ahead shows whether this block is the last. If it is, its final
                // plaintext byte is the padding count, so a value of 5 sets limit to 11 and bytes
                // 11 to 15 are never returned.
                nextByte = in.read();
                pos = 0;
                int padding = decrypted[15] & 0xFF;
                limit = nextByte < 0 ? 16 - padding : 16;
            }
            return limit;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private void decryptBlock(byte[] encrypted, byte[] state1) {
        int[] words = state;
        // Loads the ciphertext as four big-endian words and XORs in round keys 0 to 3. Byte 0
        // needs no mask because shifting left by 24 drops its sign-extended bits.
        words[0] = (encrypted[0] << 24 | (encrypted[1] & 0xFF) << 16 | (encrypted[2] & 0xFF) << 8 | (encrypted[3] & 0xFF)) ^ roundKeys[0];
        words[1] = (encrypted[4] << 24 | (encrypted[5] & 0xFF) << 16 | (encrypted[6] & 0xFF) << 8 | (encrypted[7] & 0xFF)) ^ roundKeys[1];
        words[2] = (encrypted[8] << 24 | (encrypted[9] & 0xFF) << 16 | (encrypted[10] & 0xFF) << 8 | (encrypted[11] & 0xFF)) ^ roundKeys[2];
        words[3] = (encrypted[12] << 24 | (encrypted[13] & 0xFF) << 16 | (encrypted[14] & 0xFF) << 8 | (encrypted[15] & 0xFF)) ^ roundKeys[3];
        int keyIndex = 4;
        // Runs rounds - 1 table rounds. Output word c takes its top byte from word inverse[0][c],
        // the next byte from inverse[1][c], and so on; each byte goes through its own table, and
        // the results are XORed together with the next round key.
        for (int i = 1; i < rounds; i++) {
            byte[][] inv = inverse;
            byte[] inv0 = inv[0];
            byte[] inv1 = inv[1];
            byte[] inv2 = inv[2];
            byte[] inv3 = inv[3];
            // All four words are computed from the previous round's state before any is replaced.
            int word0 = table0[words[inv0[0]] >>> 24] ^ table1[(words[inv1[0]] >>> 16) & 255] ^ table2[(words[inv2[0]] >>> 8) & 255] ^ table3[words[inv3[0]] & 255] ^ roundKeys[keyIndex];
            int word1 = table0[words[inv0[1]] >>> 24] ^ table1[(words[inv1[1]] >>> 16) & 255] ^ table2[(words[inv2[1]] >>> 8) & 255] ^ table3[words[inv3[1]] & 255] ^ roundKeys[keyIndex + 1];
            int word2 = table0[words[inv0[2]] >>> 24] ^ table1[(words[inv1[2]] >>> 16) & 255] ^ table2[(words[inv2[2]] >>> 8) & 255] ^ table3[words[inv3[2]] & 255] ^ roundKeys[keyIndex + 2];
            int word3 = table0[words[inv0[3]] >>> 24] ^ table1[(words[inv1[3]] >>> 16) & 255] ^ table2[(words[inv2[3]] >>> 8) & 255] ^ table3[words[inv3[3]] & 255] ^ roundKeys[keyIndex + 3];
            words[0] = word0;
            words[1] = word1;
            words[2] = word2;
            words[3] = word3;
            keyIndex += 4;
        }
        // The last round looks up single bytes in sBox instead of the word tables and XORs each
        // one with the matching byte of its round key, writing the result big-endian into state1.
        byte[] box = sBox;
        byte[][] inv = inverse;
        byte[] inv0 = inv[0];
        byte[] inv1 = inv[1];
        byte[] inv2 = inv[2];
        byte[] inv3 = inv[3];
        int key0 = roundKeys[keyIndex];
        // The unsigned shift by 24 already yields 0 to 255, so only the three lower byte positions
        // need masking with 255.
        state1[0] = (byte) ((box[words[inv0[0]] >>> 24] ^ (key0 >>> 24)) & 0xFF);
        state1[1] = (byte) ((box[(words[inv1[0]] >>> 16) & 255] ^ (key0 >>> 16)) & 0xFF);
        state1[2] = (byte) ((box[(words[inv2[0]] >>> 8) & 255] ^ (key0 >>> 8)) & 0xFF);
        state1[3] = (byte) ((box[words[inv3[0]] & 255] ^ key0) & 0xFF);
        int key1 = roundKeys[keyIndex + 1];
        state1[4] = (byte) (((key1 >>> 24) ^ box[words[inv0[1]] >>> 24]) & 0xFF);
        state1[5] = (byte) ((box[(words[inv1[1]] >>> 16) & 255] ^ (key1 >>> 16)) & 0xFF);
        state1[6] = (byte) ((box[(words[inv2[1]] >>> 8) & 255] ^ (key1 >>> 8)) & 0xFF);
        state1[7] = (byte) ((key1 ^ box[words[inv3[1]] & 255]) & 0xFF);
        int key2 = roundKeys[keyIndex + 2];
        state1[8] = (byte) (((key2 >>> 24) ^ box[words[inv0[2]] >>> 24]) & 0xFF);
        state1[9] = (byte) ((box[(words[inv1[2]] >>> 16) & 255] ^ (key2 >>> 16)) & 0xFF);
        state1[10] = (byte) ((box[(words[inv2[2]] >>> 8) & 255] ^ (key2 >>> 8)) & 0xFF);
        state1[11] = (byte) ((key2 ^ box[words[inv3[2]] & 255]) & 0xFF);
        int key3 = roundKeys[keyIndex + 3];
        state1[12] = (byte) (((key3 >>> 24) ^ box[words[inv0[3]] >>> 24]) & 0xFF);
        state1[13] = (byte) ((box[(words[inv1[3]] >>> 16) & 255] ^ (key3 >>> 16)) & 0xFF);
        state1[14] = (byte) ((box[(words[inv2[3]] >>> 8) & 255] ^ (key3 >>> 8)) & 0xFF);
        state1[15] = (byte) ((box[words[inv3[3]] & 255] ^ key3) & 0xFF);
    }

    /**
     * The cast to the inferred type T lets a checked Throwable escape a method that declares none.
     * The RuntimeException return type is never produced; it only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
