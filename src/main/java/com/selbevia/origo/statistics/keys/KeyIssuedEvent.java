/*
 * Statistics event for an issued key that reports a single counter. The constructor builds a
 * one-entry map whose key string comes from decodeName and whose value is 1, and getCounters
 * returns that same map on every call. decodeName fills a buffer through CharCipherState, rewrites
 * each character after the first four through a method fetched by reflection and cached in
 * ReflectionCache.methodCache, and hands the string back through a one-element array. The static
 * block must run initNameBytes and initKey before any decoding, because decodeName reads keyValue
 * and decodeMethodName reads nameBytes.
 */
package com.selbevia.origo.statistics.keys;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.protection.runtime.CharCipherState;
import com.protection.runtime.cache.ReflectionCache;
import com.selbevia.origo.statistics.BaseStatisticsEvent;
import com.selbevia.origo.statistics.StatisticsEvent;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

public final class KeyIssuedEvent extends BaseStatisticsEvent {
    /**
     * Byte table that decodeMethodName reads to build reflective method names; initNameBytes sets
     * it once during class initialization.
     */
    public static byte[] nameBytes = null;
    public static int nameSeed = 0;
    /**
     * Key used in every decode: XORed with a constant to seed the buffer, and passed to the
     * per-character reflective call.
     */
    private static long keyValue;
    /**
     * decodeState and decodeCounter are written only by decodeName and feed its final parity
     * check.
     */
    private static int decodeState;
    private static int decodeCounter;
    /**
     * flowState and flowCounter are written by the static block, createParameters and getCounters,
     * and feed the parity check in getCounters.
     */
    private static int flowState;
    private static int flowCounter;

    /**
     * Built once per instance in the constructor; because it is final and a singleton map, every
     * getCounters call hands out the same immutable map.
     */
    private final Map<String, Number> parameters;

    static {
        initNameBytes();
        decodeState = 0;
        decodeCounter = 1;
        flowState = 0;
        flowCounter = 1;
        // Must run before createParameters, since decodeName reads keyValue.
        initKey();
        Color.red(0);
        // With flowState 0 this sets flowCounter to 125; createParameters then shifts it by 122
        // modulo 128 per instance (73 then 49), so it stays odd.
        flowCounter = (flowState + 125) % 128;
    }

    public KeyIssuedEvent() {
        super(StatisticsEvent.EventType.KEY_ISSUED);
        parameters = createParameters();
    }

    @Override
    public final Map<String, Number> getCounters() {
        int step = flowCounter + 25;
        flowState = step % 128;
        // flowCounter is odd here, so step is even and the map is returned; for example 119 + 25 =
        // 144.
        if (step % 2 != 0) {
            throw null;
        }
        return parameters;
    }

    private static Map<String, Number> createParameters() {
        flowState = (flowCounter + 73) % 128;
        int seed = 1 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] result = new Object[1];
        decodeName("", seed, result);
        // decodeName writes into result[0] instead of returning; the name is interned and mapped
        // to 1 in an immutable map, so a put on the returned counters throws
        // UnsupportedOperationException.
        Map<String, Number> map = Collections.singletonMap(((String) result[0]).intern(), 1);
        flowCounter = (flowState + 49) % 128;
        return map;
    }

    // Decodes an obfuscated string and stores it in result[0].
    private static void decodeName(String encoded, int seed, Object[] result) {
        // Every Throwable raised inside, including checked reflection exceptions, leaves unchanged
        // through rethrow, so the method declares no checked exceptions.
        try {
            int step = (decodeState + 65) % 128;
            decodeCounter = step;
            char[] chars;
            if (encoded != null) {
                step += 95;
                decodeState = step % 128;
                chars = encoded.toCharArray();
                decodeState = (decodeCounter + 39) % 128;
            } else {
                chars = null;
            }
            CharCipherState state = new CharCipherState();
            char[] buffer = CharCipherState.prepareBuffer(keyValue ^ 0x598cb04157d1db0fL, chars, seed);
            // The first four characters are the key prefix and are not part of the result.
            state.index = 4;
            while (state.index < buffer.length) {
                int index = state.index;
                decodeCounter = (decodeState + 27) % 128;
                int offsetValue = state.offset = index - 4;
                // Each character is XORed with prefix slot index % 4, so the four prefix
                // characters repeat as a mask; at index 9 the mask is buffer[1].
                long xor = buffer[index] ^ buffer[index % 4];
                long offset = offsetValue;
                long key = keyValue;
                Map<Integer, Object> methodCache;
                char decoded;
                try {
                    Object[] args = {xor, offset, key};
                    methodCache = ReflectionCache.methodCache;
                    // The resolved Method is cached under a fixed integer id, so class loading and
                    // name building run only on a lookup that misses.
                    Object method = methodCache.get(-1535941748);
                    if (method == null) {
                        Class<?> cls = (Class<?>) ReflectionCache.loadClass((android.os.Process.getThreadPriority(0) + 20 >> 6) + 19,
                                (char) (52533 - TextUtils.indexOf("", "", 0, 0)), 1264 - KeyEvent.getDeadChar(0, 0));
                        byte count = (byte) 0;
                        byte base = count;
                        Object[] nameOut = new Object[1];
                        // With count 0 the name has length 1, so decodeMethodName writes one byte
                        // and returns before reading nameBytes.
                        decodeMethodName(count, base, (byte) (base - 1), nameOut);
                        method = cls.getMethod((String) nameOut[0], long.class, long.class, long.class);
                        methodCache.put(-1535941748, method);
                    }
                    decoded = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Method.invoke wraps failures of the target in InvocationTargetException;
                    // unwrapping rethrows the original, and errors without a cause are thrown as
                    // they are.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                buffer[index] = decoded;
                try {
                    // The loop body never changes state.index itself, so the loop ends only if
                    // this call advances it.
                    Object[] args = {state, state};
                    Object method = methodCache.get(-539178269);
                    if (method == null) {
                        method = ((Class<?>) ReflectionCache.loadClass(30 - Gravity.getAbsoluteGravity(0, 0),
                                (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                                AndroidCharacter.getMirror('0') + 1887)).getMethod("", Object.class, Object.class);
                        methodCache.put(-539178269, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            String decodedName = new String(buffer, 4, buffer.length - 4);
            int finalStep = decodeState + 15;
            decodeCounter = finalStep % 128;
            // decodeState starts at 0 and each call moves it by 104 modulo 128 (65 then 39), so it
            // stays even and finalStep is odd; the first call gives 104 + 15 = 119.
            if (finalStep % 2 == 0) {
                throw null;
            }
            result[0] = decodedName;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds a reflective method name from nameBytes and stores it in result[0].
    private static void decodeMethodName(byte count, byte base, byte offset, Object[] result) {
        // Length and the first byte come from count and base; each later byte subtracts the next
        // nameBytes entry from the running value, starting at index offset + 4.
        int length = count * 2 + 1;
        int value = 116 - base * 3;
        byte[] source = nameBytes;
        int position = offset + 4;
        byte[] out = new byte[length];
        int index = 0;
        if (source == null) {
            value = -value + position;
        }
        while (true) {
            out[index] = (byte) value;
            index++;
            position++;
            if (index == length) {
                // String(byte[], int) is the hibyte constructor: each char is one byte with high
                // byte 0.
                result[0] = new String(out, 0);
                return;
            }
            value = -source[position] + value;
        }
    }

    static void initKey() {
        // Called from the static block before any decoding.
        keyValue = 2919849517402628430L;
    }

    static void initNameBytes() {
        nameBytes = new byte[]{};
        nameSeed = 86;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
