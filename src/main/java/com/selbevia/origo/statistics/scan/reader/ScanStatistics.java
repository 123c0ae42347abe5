/*
 * Computes statistics over a reader's scan history, read as a sequence of long values.
 * computeGapStats yields the mean and the largest absolute gap between consecutive entries, and
 * deviation gives the spread of those gaps around a given mean. responseText extracts a type-2
 * field from the reader's optional scan response bytes. The public methods read the history afresh
 * on every call. Every method also rewrites the static counter and guard fields, whose parities
 * pick the branches taken, so whether a call returns or throws depends on the calls made before
 * it.
 */
package com.selbevia.origo.statistics.scan.reader;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.assaabloy.seos.access.domain.Oid;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ScanStatistics {

    // State counters mixed on every call; some parities lead to deliberate traps.
    private static int counter = 1, guard;

    /**
     * Returns the key of computeGapStats, the mean gap; for example, scans 100, 130 and 190 give
     * gaps of 30 and 60 and a mean of 45.
     */
    public static long averageGap(final Reader reader) {
        int state = counter;
        int mixed = (state ^ 0x77) + ((state & 0x77) << 1);
        guard = mixed % 128;
        int parity = mixed % 2;
        Long key = computeGapStats(reader.scanHistory()).getKey();
        if (parity != 0) {
            key.longValue();
            throw null;
        }
        return key.longValue();
    }

    /**
     * Returns the largest absolute gap, computed from its own read of the scan history rather than
     * one shared with averageGap.
     */
    public static long maxGap(final Reader reader) {
        int state = guard;
        int xored = state ^ 0x41;
        int carry = (state & 0x41) << 1;
        counter = ((xored & carry) + (carry | xored)) % 128;
        final long max = computeGapStats(reader.scanHistory()).getValue();
        int next = counter;
        guard = ((next & ~7 | ~next & 7) + ((next & 7) << 1)) % 128;
        return max;
    }

    public static long stdDeviation(final Reader reader) {
        int state = guard;
        int mixed = (state & 0x55) + (state | 0x55);
        counter = mixed % 128;
        int parity = mixed % 2;
        // scanHistory is read here and again inside averageGap, so the mean matches these gaps
        // only when both reads return the same history.
        Collection<Long> scans = reader.scanHistory();
        long sigma;
        if (parity == 0) {
            sigma = deviation(scans, averageGap(reader));
            int trap = 86 / 0;
        } else {
            sigma = deviation(scans, averageGap(reader));
        }
        return sigma;
    }

    /**
     * Returns the type-2 text field of the scan response, or an empty string when there is none.
     */
    public static String applicationId(final Reader reader) {
        int state = guard;
        int mixed = (state & 0x47) + (state | 0x47);
        counter = mixed % 128;
        if (mixed % 2 == 0) {
            responseText(reader);
            throw null;
        }
        return responseText(reader);
    }

    /**
     * Returns the hex form of the last authenticated OID through oidHex.
     */
    public static String authenticatedOid(AuthenticationInfo info) {
        int state = counter;
        int common = state & 0x43;
        int difference = (state | 0x43) & ~common;
        int carry = -(-(common << 1));
        guard = (((difference | carry) << 1) - (difference ^ carry)) % 128;
        String oidHex = oidHex(info);
        int next = guard + 121;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return oidHex;
    }

    private static String oidHex(AuthenticationInfo info) {
        int state = guard;
        counter = (((state ^ 0x23 | state & 0x23) << 1) - (~state & 0x23 | state & ~0x23)) % 128;
        final Oid oid = info.lastAuthenticatedOid();
        if (oid != null) {
            int current = guard;
            counter = ((current & 0x61) + (current | 0x61)) % 128;
            String st = oid.dataAsHex();
            int next = guard;
            int mixed = ((next | 0xb) << 1) - (~next & 0xb | next & ~0xb);
            counter = mixed % 128;
            if (mixed % 2 == 0) {
                throw null;
            }
            return st;
        }
        // A missing OID yields an empty string rather than null.
        int current = guard;
        counter = (((current | 1) << 1) - (current ^ 1)) % 128;
        return "";
    }

    /**
     * Returns the average gap between consecutive scans as key and the largest absolute gap as value.
     */
    private static Map.Entry<Long, Long> computeGapStats(final Collection<Long> scansList) {
        int state = guard;
        counter = ((state & 0x4f) - ~-(-(state | 0x4f)) - 1) % 128;
        // With fewer than two scans there is no gap, so both the mean and the maximum are 0.
        if (scansList.size() < 2) {
            AbstractMap.SimpleImmutableEntry<Long, Long> entry0 = new AbstractMap.SimpleImmutableEntry<Long, Long>(0L, 0L);
            int current = counter;
            guard = (((current | 0x3d) << 1) - ~-(current ^ 0x3d) - 1) % 128;
            return entry0;
        }
        Iterator<Long> iterator = scansList.iterator();
        int start = guard;
        counter = (((start | 0x2b) << 1) - (start ^ 0x2b)) % 128;
        long summary = 0L;
        long max = 0L;
        long first = 0L;
        // Each entry is compared with the one before it, which is held in first. A value of 0
        // there means no starting point is set yet, so a scan equal to 0 also only becomes the new
        // starting point.
        while (iterator.hasNext()) {
            int step = counter + 23;
            guard = step % 128;
            Long now;
            measure: {
                if (step % 2 != 0) {
                    now = iterator.next();
                    if (first != 0L) {
                        break measure;
                    }
                } else {
                    now = iterator.next();
                    if (first != 0L) {
                        break measure;
                    }
                }
                // First scan only sets the starting point.
                int current = counter;
                int mixed = (current & ~9 | ~current & 9) - ~((current & 9) << 1) - 1;
                guard = mixed % 128;
                if (mixed % 2 != 0) {
                    first = now.longValue();
                    int trap = 19 / 0;
                    continue;
                }
                first = now.longValue();
                continue;
            }
            // The signed gap is summed, so gaps of 30 and -10 sum to 20, while the maximum uses
            // the absolute value, 30.
            long delta = now.longValue() - first;
            long absoluteVal = Math.abs(delta);
            if (absoluteVal > max) {
                int current = guard;
                int common = current & 0x55;
                int mixed = ((current ^ 0x55 | common) << 1) - (~common & (current | 0x55));
                counter = mixed % 128;
                if (mixed % 2 == 0) {
                    int trap = 3 / 0;
                }
                counter = ((current ^ 0x49) + ((current & 0x49) << 1)) % 128;
                max = absoluteVal;
            }
            summary += delta;
            first = now.longValue();
            int current = counter;
            int combined = current | 0x33;
            guard = ((combined << 1) - ~-(~(current & 0x33) & combined) - 1) % 128;
        }
        // Divides by size - 1, the number of gaps.
        int size = scansList.size();
        // ~size | size is all ones (-1), so the divisor below is ~size + 2*size = size - 1. For
        // example, 4 scans give -5 + 8 = 3, and integer division truncates the mean.
        int allOnes = -(-(~size | size));
        long avg = summary / ((size ^ allOnes) + ((size & allOnes) << 1));
        AbstractMap.SimpleImmutableEntry<Long, Long> entry1 = new AbstractMap.SimpleImmutableEntry<Long, Long>(avg, max);
        int current = counter;
        int mixed = (current & 0x2e) + (current | 0x2e) - 1;
        guard = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return entry1;
    }

    /**
     * Standard deviation of the gaps between consecutive scans from the given average gap.
     */
    private static long deviation(final Collection<Long> scansList, final long avgGap) {
        int state = counter;
        int common = state & 0x5d;
        int merged = -(-(state ^ 0x5d | common));
        int mixed = (common & merged) + (merged | common);
        guard = mixed % 128;
        // Depending on the parity of mixed, either fewer than three or fewer than two scans return
        // 0 without iterating.
        if (mixed % 2 != 0 ? scansList.size() < 3 : scansList.size() < 2) {
            int next = guard + 83;
            counter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return 0L;
        }
        Iterator<Long> iterator = scansList.iterator();
        int start = guard;
        counter = (((start | 0x1d) << 1) - (start ^ 0x1d)) % 128;
        long summary = 0L;
        long first = 0L;
        // As in computeGapStats, a previous value of 0 makes the current entry only a new starting
        // point.
        while (iterator.hasNext()) {
            int current = counter;
            int step = (current & 4) + (current | 4) - 1;
            guard = step % 128;
            Long now;
            if (step % 2 != 0) {
                now = iterator.next();
                if (first == 0L) {
                    first = now.longValue();
                    guard = (counter + 89) % 128;
                    continue;
                }
            } else {
                now = iterator.next();
                if (first == 0L) {
                    first = now.longValue();
                    guard = (counter + 89) % 128;
                    continue;
                }
            }
            // Each gap's squared distance from avgGap is truncated to long before summing; gaps of
            // 30 and 60 around a mean of 45 add 225 + 225 = 450.
            summary += (long) Math.pow(now.longValue() - first - avgGap, 2.0);
            first = now.longValue();
            guard = (counter + 125) % 128;
        }
        // The sum is divided by size - 1, the number of gaps, and the square root is truncated:
        // 450 / 2 = 225, giving 15.
        long dev = (long) Math.sqrt((double) summary / (scansList.size() - 1));
        int next = guard + 27;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return dev;
    }

    /**
     * Reads the first scan response field of type 2 as text.
     */
    private static String responseText(final Reader reader) {
        int state = guard;
        int common = state & 0x17;
        counter = (common - ~-(-(state ^ 0x17 | common)) - 1) % 128;
        final byte[] bytes = reader.getOptionalScanResponseData();
        // When the reader has no optional scan response data, an empty string is returned.
        if (bytes == null) {
            int current = guard;
            int mixed = ((current ^ 0x3f | current & 0x3f) << 1) - ~-(current & ~0x3f | ~current & 0x3f) - 1;
            counter = mixed % 128;
            if (mixed % 2 == 0) {
                int trap = 54 / 0;
            }
            int shared = current & 0x75;
            int difference = (current | 0x75) & ~shared;
            int carry = shared << 1;
            counter = (((difference | carry) << 1) - (difference ^ carry)) % 128;
            return "";
        }
        // The data is a run of fields, each a header byte followed by up to 15 bytes. For example,
        // 0x12 a b 0x23 x y z skips the two-byte type-1 field and returns the three bytes of the
        // type-2 field as text.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        guard = (counter + 55) % 128;
        while (buffer.hasRemaining()) {
            int current = counter;
            int shared = current & 0x1b;
            guard = (((current | 0x1b) & ~shared) - ~(shared << 1) - 1) % 128;
            byte id = buffer.get();
            // High nibble is the field type, low nibble its length.
            if ((byte) ((id & ~0xf) >>> 4) == 2) {
                ByteBuffer alias = buffer.slice();
                // A declared length past the end of the data is cut to the bytes that remain, so a
                // length of 5 with 3 bytes left returns those 3 bytes.
                int length = Math.min(alias.limit(), (byte) (id & 0xf));
                ((Buffer) alias).limit(length);
                // Advances the buffer past the field.
                ((Buffer) buffer).position(buffer.position() - ~-~-(-length) - 2);
                byte[] res = new byte[alias.remaining()];
                alias.get(res);
                // The bytes are decoded with the platform default charset.
                String response = new String(res);
                int next = counter;
                guard = ((next ^ 0x1f) - ~((next & 0x1f) << 1) - 1) % 128;
                return response;
            }
            ((Buffer) buffer).position(buffer.position() + Math.min(buffer.remaining(), id & 0xf));
            int next = counter;
            int doubled = (next ^ 0x77 | next & 0x77) << 1;
            int negated = -(~next & 0x77 | next & ~0x77);
            guard = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        }
        int current = counter;
        int mixed = ((current | 0x79) << 1) - (current ^ 0x79);
        guard = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        // An empty string is returned when no type-2 field is found.
        return "";
    }
}
