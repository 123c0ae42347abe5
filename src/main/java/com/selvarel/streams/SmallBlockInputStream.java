/*
 * Serves plaintext from 8-byte ciphertext blocks and trims padding from the final block, using the
 * same fill and lookahead scheme as BlockInputStream. The constructor turns key[0] and key[1] into
 * four 32-bit key words, using either a DELTA-based rule or a keyVariant-based rule. decryptBlock
 * undoes rounds of an add-shift-XOR cipher on two words. fill reads one byte ahead to recognise
 * the last block, and mark and reset are unsupported.
 */
package com.selvarel.streams;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Decrypts 8-byte blocks; in mode 3 each block is chained with the previous ciphertext block.
public final class SmallBlockInputStream extends FilterInputStream {

    /**
     * (sqrt(5) - 1) * 2^15 is about 40503.48. Narrowing the double to short passes through int and
     * wraps, so DELTA is -25033.
     */
    private static final short DELTA = ((short) (((Math.sqrt(5.0d) - 1.0d) * Math.pow(2.0d, 15.0d))));
    private int rounds;
    private int key0;
    private int nextByte;
    private int pos;
    private int limit;
    private int key1;
    private int key3;
    private int key2;
    private int mode;
    /**
     * Copy of the current ciphertext, kept because block is decrypted in place and the ciphertext
     * becomes the next chaining value.
     */
    private byte[] cipherBlock;
    /**
     * Chaining value for mode 3: the constructor's iv for the first block, then each previous
     * ciphertext block.
     */
    private byte[] iv;
    private byte[] block;

    public SmallBlockInputStream(InputStream in, int[] key, int keyVariant, byte[] iv, int rounds, int keyIndex) throws IOException {
        super(new BufferedInputStream(in, 4096));
        this.nextByte = Integer.MAX_VALUE;
        this.block = new byte[8];
        this.iv = new byte[8];
        this.cipherBlock = new byte[8];
        this.pos = 8;
        this.limit = 8;
        // Clamps rounds to 5..16, so 3 becomes 5 and 20 becomes 16.
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = keyIndex;
        // iv is read only in mode 3, where it must hold at least 8 bytes; in other modes it is
        // ignored and may be null.
        if (keyIndex == 3) {
            System.arraycopy(iv, 0, this.iv, 0, 8);
        }
        // Joins key[0] as the high 32 bits and key[1] as the low 32 bits of one long, masking each
        // so key[1]'s sign cannot spill into the high half.
        long val = ((((long) key[0]) & 4294967295L) << 32) | (4294967295L & ((long) key[1]));
        if (keyVariant == 0) {
            this.key0 = (int) val;
            // key1 takes bits 32 to 63 of DELTA times (val >> 3), and key3 takes the low 32 bits
            // of (val >> 3) + DELTA.
            this.key1 = (int) ((((long) DELTA) * (val >> 3)) >> 32);
            this.key2 = (int) (val >> 32);
            this.key3 = (int) ((val >> 3) + ((long) DELTA));
            return;
        }
        this.key0 = (int) val;
        // Mixes keyVariant into the low word by wrapping multiplication and by XOR: key0 = 3 with
        // keyVariant 2 gives key1 = 6 and key2 = 1.
        this.key1 = this.key0 * keyVariant;
        this.key2 = this.key0 ^ keyVariant;
        this.key3 = (int) (val >> 32);
    }

    @Override
    public final int read() throws IOException {
        fill();
        if (this.pos >= this.limit) {
            return -1;
        }
        byte[] source = this.block;
        int index = this.pos;
        this.pos = index + 1;
        return source[index] & 0xFF;
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        // FilterInputStream.read(byte[]) delegates to this method, so whole-array reads also
        // decrypt. At end of data it returns the count copied so far, or -1 if nothing was copied.
        int end = off + len;
        int i = off;
        while (i < end) {
            fill();
            if (this.pos >= this.limit) {
                if (i == off) {
                    return -1;
                }
                return len - (end - i);
            } else {
                byte[] source = this.block;
                int index = this.pos;
                this.pos = index + 1;
                buf[i] = source[index];
                i++;
            }
        }
        return len;
    }

    @Override
    public final long skip(long n) throws IOException {
        long i = 0;
        while (i < n && read() != -1) {
            i++;
        }
        return i;
    }

    @Override
    public final int available() throws IOException {
        // Counts only decrypted, unread plaintext, so the result is at most 8.
        fill();
        return this.limit - this.pos;
    }

    private void decryptBlock() {
        // The ciphertext must be saved before block is overwritten in place, because it becomes
        // the next block's chaining value.
        if (this.mode == 3) {
            byte[] current = this.block;
            System.arraycopy(current, 0, this.cipherBlock, 0, current.length);
        }
        byte[] data = this.block;
        // Reads two big-endian words. The masks keep each byte's sign extension out of the higher
        // bytes, so + acts like | here.
        int v0 = ((data[0] << 24) & -16777216) + ((data[1] << 16) & 16711680) + ((data[2] << 8) & 65280) + (data[3] & 255);
        int v1 = ((data[4] << 24) & -16777216) + ((data[5] << 16) & 16711680) + ((data[6] << 8) & 65280) + (data[7] & 255);
        // Undoes the rounds in reverse: round r adds (rounds - r) * DELTA, so with 5 rounds the
        // multipliers run 5, 4, 3, 2, 1. v1 is restored first from the current v0, then v0 from
        // the restored v1, and all arithmetic wraps at 32 bits.
        for (int round = 0; round < this.rounds; round++) {
            short s = DELTA;
            int total = this.rounds;
            v1 -= ((total - round) * s + v0) ^ ((v0 << 4) + this.key2) ^ ((v0 >>> 5) + this.key3);
            v0 -= ((v1 << 4) + this.key0) ^ (s * (total - round) + v1) ^ ((v1 >>> 5) + this.key1);
        }
        byte[] output = this.block;
        output[0] = (byte) (v0 >> 24);
        output[1] = (byte) (v0 >> 16);
        output[2] = (byte) (v0 >> 8);
        output[3] = (byte) v0;
        output[4] = (byte) (v1 >> 24);
        output[5] = (byte) (v1 >> 16);
        output[6] = (byte) (v1 >> 8);
        output[7] = (byte) v1;
        // XORing with the chaining value gives the plaintext; the saved ciphertext then becomes
        // the chaining value for the next block.
        if (this.mode == 3) {
            for (int j = 0; j < 8; j++) {
                byte[] target = this.block;
                target[j] = (byte) (target[j] ^ this.iv[j]);
            }
            byte[] previous = this.cipherBlock;
            System.arraycopy(previous, 0, this.iv, 0, previous.length);
        }
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    private int fill() {
        try {
            if (this.nextByte == Integer.MAX_VALUE) {
                this.nextByte = this.in.read();
            }
            // A new block is decrypted only after all 8 bytes of the previous one were served; a
            // trimmed final block leaves pos below 8.
            if (this.pos == 8) {
                this.block[0] = (byte) this.nextByte;
                if (this.nextByte >= 0) {
                    int got = 1;
                    while (true) {
                        // The loop repeats because a read may return fewer bytes than asked for,
                        // and 0 or -1 ends it.
                        int n = this.in.read(this.block, got, 8 - got);
                        if (n <= 0) {
                            break;
                        }
                        got += n;
                        if (got >= 8) {
                            break;
                        }
                    }
                    if (got == 8) {
                        decryptBlock();
                        this.nextByte = this.in.read();
                        this.pos = 0;
                        // If the lookahead hit end of stream, this block is the last and its final
                        // byte is the padding count, so a value of 3 sets limit to 5.
                        int padding = this.block[7] & 255;
                        this.limit = this.nextByte < 0 ? 8 - padding : 8;
                    } else {
                        throw new IllegalStateException("unexpected block size");
                    }
                } else {
                    // Reached when the stream ends exactly at a block boundary where a new block
                    // is needed, including an empty input on the first read.
                    throw new IllegalStateException("unexpected block size");
                }
            }
            return this.limit;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The cast to the inferred T lets checked exceptions pass through unchecked; the return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
