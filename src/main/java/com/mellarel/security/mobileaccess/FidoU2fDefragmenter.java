/*
 * Turns a stream of reader frames into whole messages. enqueueFragment is fed one frame at a time
 * and keeps the expected length, buffered bytes and next sequence number between calls. Each
 * finished message goes to every subscriber through a shared subject. Because state lives in the
 * instance and calls are not synchronized, one defragmenter serves one incoming stream. A length,
 * sequence or overrun error discards the partial message and throws.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Reassembles the frames FidoU2fFragmenter writes and emits each whole message. The first frame is
 * 0x83, a 2-byte big-endian length, then data; each later frame is a sequence number (0 to 0x7F,
 * wrapping) then data. A ping reply (0x81), sent unfragmented, is emitted as it came.
 */
class FidoU2fDefragmenter extends Observable<byte[]> {
    private final PublishSubject<byte[]> mMessages;
    private final int mMaxFragmentSize;
    private final ByteArrayOutputStream mBuffer = new ByteArrayOutputStream();
    private int mExpectedLength = -1;
    private int mNextSequence;

    /**
     * Subscribing forwards straight to the subject, so a subscriber sees only messages completed
     * after it subscribed.
     */
    private FidoU2fDefragmenter(final PublishSubject<byte[]> messages, int maxFragmentSize) {
        super(new OnSubscribe<byte[]>() {
            @Override
            public void call(rx.Subscriber<? super byte[]> subscriber) {
                messages.unsafeSubscribe(subscriber);
            }
        });
        mMessages = messages;
        mMaxFragmentSize = maxFragmentSize;
    }

    static FidoU2fDefragmenter create(int maxFragmentSize) {
        return new FidoU2fDefragmenter(PublishSubject.<byte[]>create(), maxFragmentSize);
    }

    void enqueueFragment(@NonNull byte[] fragment) throws FrameInvalidFragmentsException {
        if (fragment.length == 0 || fragment.length > mMaxFragmentSize) {
            reset();
            throw new FrameInvalidFragmentsException("Fragment of invalid length " + fragment.length);
        }
        // No message is in progress, so this frame must either start one or be a ping reply.
        if (mExpectedLength < 0) {
            // A reader's ping reply (command 0x81, PingHelper) is a frame of its own, passed on whole.
            if (fragment[0] == (byte) 0x81) {
                // Cloned so the emitted array does not share storage with the caller's frame.
                mMessages.onNext(fragment.clone());
                return;
            }
            if (fragment[0] != (byte) 0x83 || fragment.length < 3) {
                // Nothing has been buffered yet, so no reset is needed before throwing.
                throw new FrameInvalidFragmentsException("Expected a first frame");
            }
            // Example: header bytes 0x83 0x01 0x2C give a length of 300. Masking with 0xFFFF keeps
            // lengths above 32767 positive.
            mExpectedLength = ByteBuffer.wrap(fragment, 1, 2).getShort() & 0xFFFF;
            mNextSequence = 0;
            mBuffer.write(fragment, 3, fragment.length - 3);
        } else {
            if ((fragment[0] & 0xFF) != mNextSequence) {
                reset();
                throw new FrameInvalidFragmentsException("Unexpected sequence number " + (fragment[0] & 0xFF));
            }
            // Example: after sequence 0x7F the next expected sequence is 0 again.
            mNextSequence = (mNextSequence + 1) & 0x7F;
            mBuffer.write(fragment, 1, fragment.length - 1);
        }
        // Data past the declared length means frames were lost or mixed, so the partial message is
        // dropped.
        if (mBuffer.size() > mExpectedLength) {
            reset();
            throw new FrameInvalidFragmentsException("Message longer than its header says");
        }
        // Reset runs before emitting, so a subscriber that feeds the next frame from onNext starts
        // from a clean state.
        if (mBuffer.size() == mExpectedLength) {
            byte[] message = mBuffer.toByteArray();
            reset();
            mMessages.onNext(message);
        }
    }

    private void reset() {
        mBuffer.reset();
        mExpectedLength = -1;
    }
}
