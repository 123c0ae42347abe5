/*
 * Measures a ping round trip over a Bluetooth connection and accepts it only when the reply
 * decrypts back to the bytes that were sent. The Bluetooth overload returns an Observable that, on
 * each subscription, sends a random 17-byte message and listens on the connection's data stream. A
 * 19-byte reply with the same first byte is timed, and its last two bytes give a connection
 * interval that widens the accepted round trip time. If the reply is slow, fails verifyPing or is
 * unrelated, a fresh message is sent and timing restarts, until a reply is accepted or the timeout
 * ends the stream. PingState carries the timing between these callbacks and the error logger.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action1;

class PingHelper {

    private static final Logger LOG = LoggerFactory.getLogger(PingHelper.class);

    @NonNull
    public static Observable<Long> ping(@NonNull final GenericConnection connection, @NonNull final Scheduler scheduler, @NonNull final Random random, final int thresholdFactor, final int maxRTTThreshold, final int timeoutMs) {
        // Only Bluetooth connections are really pinged; any other connection emits a single 0 and
        // then completes.
        if (connection instanceof BluetoothConnection) {
            return ping((BluetoothConnection) connection, scheduler, random, thresholdFactor, maxRTTThreshold, timeoutMs);
        } else {
            // Not implemented for other connection types.
            return Observable.just(0L).observeOn(scheduler);
        }
    }

    @NonNull
    public static Observable<Long> ping(@NonNull final BluetoothConnection ble, @NonNull final Scheduler scheduler, @NonNull final Random random, final int thresholdFactor, final int maxRTTThreshold, final int timeoutMs) {
        // Created once per call to ping, so every subscription to the returned Observable shares
        // this one timing state.
        final PingState pingState = new PingState();

        // Nothing is sent until someone subscribes; each subscription runs this block and sends
        // its own ping.
        final Observable<Long> obs = Observable.unsafeCreate(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(final Subscriber<? super Long> subscriber) {
                // Index 0 holds the type marker; indexes 1 to 16 hold random bytes, and those 16
                // are what verifyPing compares against the reply.
                final byte[] pingBytes = new byte[17];
                random.nextBytes(pingBytes);
                // Ping messages start with 0x81.
                pingBytes[0] = (byte) 0x81;

                // The send time is recorded before sendRaw, so the measured round trip includes
                // the send call itself.
                pingState.reset(scheduler.now());
                ble.sendRaw(pingBytes);

                // Registering the data subscription on the subscriber means that unsubscribing,
                // including through the timeout below, also stops this listener.
                subscriber.add(ble.data().observeOn(scheduler).subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        // Frames of any other length or first byte are not treated as replies;
                        // they fall through to the resend below.
                        if (bytes.length == 19 && (bytes[0] & 0xFF) == 0x81) {
                            // The round trip is measured from the most recent reset, that is, from
                            // the latest message sent.
                            final long rttMs = pingState.complete(scheduler.now());

                            // Reads the last two bytes as a big-endian unsigned number times 1.25;
                            // for example, 0x00 0x18 gives 24 × 1.25 = 30.0.
                            final double connectionIntervalMs = ((bytes[bytes.length - 2] & 0xFF) << 8 | (bytes[bytes.length - 1] & 0xFF)) * 1.25;
                            pingState.setConnectionInterval(connectionIntervalMs);

                            // The threshold grows with the connection interval and is capped at maxRTTThreshold.
                            double threshold = (20 + 2 * connectionIntervalMs) + thresholdFactor;

                            // Example: an interval of 30.0 with thresholdFactor 10 gives 20 + 60 +
                            // 10 = 90; with maxRTTThreshold 80 the threshold becomes 80.
                            if (threshold >= maxRTTThreshold) {
                                threshold = maxRTTThreshold;
                            }

                            LOG.debug("Ping RTT: {}, threshold = {}", rttMs, threshold);
                            // Both checks must pass. The key comes from the connection's
                            // manufacturer-specific data, and the offsets of 1 skip the marker
                            // byte in both messages.
                            if (rttMs <= threshold && verifyPing(ble.getAssociatedConnectionData().getManufacturerSpecificData().getRawData(), pingBytes, 1, bytes, 1)) {
                                // Emits the round trip and completes; the return skips the resend
                                // path.
                                subscriber.onNext(rttMs);
                                subscriber.onCompleted();
                                return;
                            }
                        }

                        // A slow, unverified or unrelated frame restarts the exchange with new
                        // random bytes, so retries continue until one passes or the timeout fires.
                        pingState.reset(scheduler.now());
                        random.nextBytes(pingBytes);
                        pingBytes[0] = (byte) 0x81; // see above
                        ble.sendRaw(pingBytes);
                    }
                }));

            }
        });

        // The timeout runs on the given scheduler and covers the whole retry loop; if no reply is
        // accepted within timeoutMs, the stream ends with an error.
        return obs.timeout(timeoutMs, TimeUnit.MILLISECONDS, scheduler).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                LOG.error("Connection Interval: " + pingState.getConnectionInterval());
            }
        });

    }

    /**
     * Returns false unless the advertising data is exactly 8 bytes. It decrypts the reply between
     * pingReplyStart and its two trailing bytes, XORs each decrypted byte with one of those
     * trailing bytes, and compares the result to pingMessage from pingStart.
     */
    static boolean verifyPing(@NonNull final byte[] customAdStructure, @NonNull final byte[] pingMessage, final int pingStart, @NonNull final byte[] pingReply, final int pingReplyStart) {
        if (customAdStructure.length != 8) {
            return false;
        }

        final byte[] key = generateKey(32, customAdStructure);

        final byte otaParam1 = pingReply[pingReply.length - 2]; // bytes[17]
        final byte otaParam2 = pingReply[pingReply.length - 1]; // bytes[18]

        // For a 19-byte reply with start 1, this decrypts 19 − 2 − 1 = 16 bytes, the same count as
        // the random part of the ping.
        final byte[] encodedPing = Util.decrypt(key, pingReply, pingReplyStart, pingReply.length - 2 - pingReplyStart);

        for (int i = 0; i < encodedPing.length; ++i) {
            // Even indexes are XORed with the last reply byte and odd indexes with the one before
            // it.
            final byte otaParam = i % 2 == 0 ? otaParam2 : otaParam1;

            encodedPing[i] = (byte) (encodedPing[i] ^ otaParam);
        }

        return bytesEqual(pingMessage, pingStart, encodedPing, 0);
    }

    /**
     * Compares a from aStart to its end with b from bStart to its end; tails of different lengths
     * are never equal, and two empty tails are.
     */
    static boolean bytesEqual(@NonNull final byte[] a, final int aStart, @NonNull final byte[] b, final int bStart) {
        final int aLen = a.length - aStart;
        final int bLen = b.length - bStart;
        if (aLen != bLen) return false;

        int aEnd = aStart + aLen;

        for (int i = aStart, j = bStart; i < aEnd; ++i, ++j) {
            if (a[i] != b[j]) return false;
        }

        return true;
    }

    /**
     * Key byte i is customAd[i % customAd.length] XOR RANDOM_KEY_DATA[i % RANDOM_KEY_DATA.length],
     * so i = 9 uses customAd[1] with entry 9; an empty customAd throws ArithmeticException from
     * the modulo.
     */
    static byte[] generateKey(int keyLen, byte[] customAd) {
        byte[] key = new byte[keyLen];
        for (int i = 0; i < keyLen; i++) {
            key[i] = (byte) (customAd[i % customAd.length] ^ RANDOM_KEY_DATA[i % RANDOM_KEY_DATA.length]);
        }

        return key;
    }

    private static final byte[] RANDOM_KEY_DATA = {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
    };

    /**
     * Timing for one outstanding ping. reset stores the send time, marks no reply with −1 and
     * clears the interval; complete stores the receive time and returns the difference in
     * scheduler milliseconds.
     */
    private static class PingState {
        PingState() {
            reset(0);
        }

        long complete(long timeMs) {
            mReceiveTime = timeMs;
            return mReceiveTime - mSendTime;
        }

        void reset(long timeMs) {
            mSendTime = timeMs;
            mReceiveTime = -1;
            mReceivedConnectionInterval = 0;
        }

        void setConnectionInterval(double connectionIntervalMs) {
            mReceivedConnectionInterval = connectionIntervalMs;
        }

        double getConnectionInterval() {
            return mReceivedConnectionInterval;
        }

        private long mSendTime;
        private long mReceiveTime;
        private double mReceivedConnectionInterval;
    }
}
