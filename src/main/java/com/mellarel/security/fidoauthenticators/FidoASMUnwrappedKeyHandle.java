/*
 * Holds the fields of a key handle (algorithm, PIN hash, PIN salt, iteration count, sign counter
 * and username) and converts them to and from a versioned byte packet. The byte-array constructor
 * and getBytePacket share one big-endian ByteBuffer layout, so a packet written by one is read
 * back by the other. Only the sign count and, through setLegacyData, the PIN fields change after
 * construction.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public class FidoASMUnwrappedKeyHandle {

    /**
     * The username is the only final field; every other value can change after construction.
     */
    private final String mUsername;
    private int mAlgorithm;
    private int mIterationCount;
    private long mSignCount;
    private byte[] mPinHash;
    private byte[] mPinSalt;

    public FidoASMUnwrappedKeyHandle(int algo, @Nullable byte[] pinHash, @Nullable byte[] pinSalt, int iterationCount, @Nullable String username) {
        mAlgorithm = algo;
        // A null hash or salt becomes 32 bytes so the packet always has its fixed-size fields to
        // write.
        mPinHash = pinHash != null ? pinHash : new byte[32];
        mPinSalt = pinSalt != null ? pinSalt : new byte[32];
        mIterationCount = iterationCount;
        mUsername = username;
        mSignCount = 2; // sign counter starts at 2
    }

    public FidoASMUnwrappedKeyHandle(@Nullable String username) {
        mUsername = username;
        mAlgorithm = 0;
        mIterationCount = 0;
        mPinHash = new byte[32];
        mPinSalt = new byte[32];
        mSignCount = 2; // sign counter starts at 2
    }

    /**
     * Layout: a version byte that must be 1, an unsigned algorithm byte, a 32-byte hash, a 32-byte
     * salt, a 4-byte iteration count, an 8-byte sign count, an unsigned username length byte and
     * the username bytes. A shorter packet makes ByteBuffer throw BufferUnderflowException.
     */
    public FidoASMUnwrappedKeyHandle(@NonNull byte[] packet) {
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        byte version = buffer.get();
        if ((version & 0xff) != 1) {
            throw new FatalError("Unsupported version found");
        }
        mAlgorithm = buffer.get() & 0xff;

        mPinHash = new byte[32];
        buffer.get(mPinHash);
        mPinSalt = new byte[32];
        buffer.get(mPinSalt);
        mIterationCount = buffer.getInt();
        mSignCount = buffer.getLong();
        int usernameLen = (buffer.get() & 0xff);
        byte username[] = new byte[usernameLen];
        buffer.get(username);
        // A zero length reads back as null, matching getBytePacket, which writes 0 for a null
        // username; an empty username also comes back as null.
        if (usernameLen != 0) {
            mUsername = new String(username);
        } else {
            mUsername = null;
        }
    }

    public byte[] getBytePacket() {
        byte[] username = null;
        if (mUsername != null) {
            username = mUsername.getBytes(StandardCharsets.UTF_8);
        }
        byte usernameLen = (byte) (username != null ? username.length : 0);

        // the length byte is read back as unsigned
        ByteBuffer out = ByteBuffer.allocate(1 + 1 + 32 + 32 + 4 + 8 + 1 + (usernameLen & 0xff));
        // The size is 79 fixed bytes plus the username; for example, "alice" gives 5 more bytes
        // for 84 in total.
        out.put((byte) 1);
        out.put((byte) mAlgorithm);
        out.put(mPinHash);
        out.put(mPinSalt);
        out.putInt(mIterationCount);
        out.putLong(mSignCount);
        out.put((byte) usernameLen);
        if (username != null) {
            out.put(username);
        }
        return out.array();
    }

    public String getUsername() {
        return mUsername;
    }

    public int getAlgorithm() {
        return mAlgorithm;
    }

    @NonNull
    public byte[] getPinHash() {
        return mPinHash;
    }

    @NonNull
    public byte[] getPinSalt() {
        return mPinSalt;
    }

    public int getIterationCount() {
        return mIterationCount;
    }

    public long getSignCount() {
        return mSignCount;
    }

    /**
     * No upper bound is applied; the counter is a long and grows by one per call.
     */
    public void incrementSignCount() {
        mSignCount++;
    }

    /**
     * Unlike the constructors, this does not replace null arrays with defaults.
     */
    public void setLegacyData(int algorithm, byte[] pinHash, byte[] pinSalt, int iterations) {
        mAlgorithm = algorithm;
        mPinHash = pinHash;
        mPinSalt = pinSalt;
        mIterationCount = iterations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FidoASMUnwrappedKeyHandle that = (FidoASMUnwrappedKeyHandle) o;
        // Equality includes the sign count, which hashCode leaves out; equal objects still hash
        // equally, since the hash uses only a subset of these fields.
        return Objects.equals(mAlgorithm, that.mAlgorithm) &&
                Objects.equals(mIterationCount, that.mIterationCount) &&
                Arrays.equals(mPinHash, that.mPinHash) &&
                Arrays.equals(mPinSalt, that.mPinSalt) &&
                Objects.equals(mSignCount, that.mSignCount) &&
                Objects.equals(mUsername, that.mUsername);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(mAlgorithm, mIterationCount, mUsername);
        result = 31 * result + Arrays.hashCode(mPinHash);
        result = 31 * result + Arrays.hashCode(mPinSalt);
        return result;
    }
}
