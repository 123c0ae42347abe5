/*
 * Splits one message into frames no larger than the configured size, to be sent in order. The
 * first frame holds command byte 0x83, the total length as two big-endian bytes, and as much data
 * as fits. Each later frame holds a one-byte sequence number followed by the next data.
 * appendFragmentedFrames adds the frames to the caller's collection and returns how many it added,
 * and getFragmentedFrames gathers them into a new list.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class FidoU2fFragmenter {
    private final int mMaxFragmentSize;


    FidoU2fFragmenter(int maxFragmentSize) {
        mMaxFragmentSize = maxFragmentSize;
    }


    public int appendFragmentedFrames(@NonNull byte[] inputData, @NonNull Collection<byte[]> frames) {
        final short totalDataLen = Integer.valueOf(inputData.length).shortValue();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(mMaxFragmentSize);
        ByteBuffer byteBuffer = ByteBuffer.wrap(inputData);
        int result = 0;

        // total data length is written as 2 bytes
        Util.Assert(totalDataLen < Short.MAX_VALUE);

        try {
            buffer.write((byte) 0x83); // first frame starts with the message command byte

            buffer.write(ByteBuffer.allocate(2).putShort(totalDataLen).array()); // total data len

            // This is the number of bytes left after the first frame, whose 3 header bytes leave
            // room for max-3 data bytes. Example with max 20 and 50 bytes: the first frame carries
            // 17, leaving 33. The next frame carries 19 after sequence 0, leaving 14. The last
            // carries 14 after sequence 1, so there are 3 frames. Empty input gives a single
            // 3-byte frame.
            int overrun = totalDataLen - (mMaxFragmentSize - 3);
            if (overrun <= 0) {
                result = 1;
                buffer.write(inputData);
                frames.add(buffer.toByteArray());
            } else {
                byte[] dataChunk = new byte[mMaxFragmentSize - 3];
                byteBuffer.get(dataChunk, 0, mMaxFragmentSize - 3);
                buffer.write(dataChunk);
                result++;
                frames.add(buffer.toByteArray());
                buffer.reset();

                // continuation frames carry a sequence number that wraps from 0x7F back to 0
                int sequence = 0;
                while (overrun > 0) {
                    buffer.write(sequence);

                    // The rest fits after the 1-byte sequence number, so this is the last frame
                    // and overrun drops to zero.
                    if (overrun <= mMaxFragmentSize - 1) {
                        dataChunk = new byte[overrun];
                        byteBuffer.get(dataChunk, 0, overrun);
                        buffer.write(dataChunk);
                        overrun -= overrun;
                    } else {
                        dataChunk = new byte[mMaxFragmentSize - 1];
                        byteBuffer.get(dataChunk, 0, mMaxFragmentSize - 1);
                        buffer.write(dataChunk);
                        overrun -= mMaxFragmentSize - 1;
                    }

                    frames.add(buffer.toByteArray());
                    result++;
                    sequence = (sequence + 1) & 0x7F;
                    buffer.reset();
                }
            }
        } catch (IOException e) {
            // OutputStream.write(byte[]) declares IOException, so it must be caught; it is
            // rethrown here as FatalError.
            throw new FatalError("Failed to fragment packet frame", e);
        }

        return result;
    }


    @NonNull
    public List<byte[]> getFragmentedFrames(@NonNull byte[] inputData) {
        List<byte[]> frames = new ArrayList<>();
        appendFragmentedFrames(inputData, frames);
        return frames;
    }
}
