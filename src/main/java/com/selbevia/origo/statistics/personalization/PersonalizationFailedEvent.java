/*
 * Statistics event for a failed personalization. The public constructor turns a scenario and a
 * MobileKeysException into three key/value entries, in the order scenario, error code and stack
 * trace, and passes them to BaseStatisticsEvent through the private constructor. Each entry key,
 * and the counter name from getCounters, comes from decodeName. decodeName runs each input
 * character through a reflectively resolved method, XORs the result with a masked key, and
 * converts the values to characters in a second pass. Methods are cached by integer id in
 * ReflectionCache.methodCache, and the static block runs initNameBytes and initKey before any
 * decoding, since decoding reads both.
 */
package com.selbevia.origo.statistics.personalization;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.protection.runtime.LongCipherState;
import com.protection.runtime.cache.ReflectionCache;
import com.selbevia.origo.statistics.BaseStatisticsEvent;
import com.selbevia.origo.statistics.StatisticsEvent;
import com.selbevia.origo.util.StringEncoding;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public final class PersonalizationFailedEvent extends BaseStatisticsEvent {
    /**
     * Byte table that decodeMethodName reads to build reflective method names; set once by
     * initNameBytes.
     */
    public static byte[] nameBytes = null;
    public static int nameSeed = 0;
    /**
     * Masked with a constant and XORed into every value returned by the first reflective call in
     * decodeName.
     */
    private static long keyValue;
    /**
     * decodeState and decodeCounter are written only by decodeName and drive its opening parity
     * check.
     */
    private static int decodeState;
    private static int decodeCounter;
    /**
     * flowState and flowCounter are written by the static block and getCounters and choose the
     * branch in getCounters.
     */
    private static int flowState;
    private static int flowCounter;

    static {
        initNameBytes();
        decodeState = 0;
        decodeCounter = 1;
        flowState = 0;
        flowCounter = 1;
        initKey();
        android.os.Process.myTid();
        ViewConfiguration.getMaximumDrawingCacheSize();
        SystemClock.elapsedRealtimeNanos();
        ViewConfiguration.getKeyRepeatTimeout();
        // flowCounter is 1 here, so step is 112, which is even, and class setup completes with
        // flowState 112.
        int step = flowCounter + 111;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * e must be non-null with an error code, since buildEntries calls e.getErrorCode().name(); a
     * static helper builds the entries because arguments to this(...) cannot use the object under
     * construction.
     */
    public PersonalizationFailedEvent(String scenario, MobileKeysException e) {
        this(StatisticsEvent.EventType.PERSONALIZATION_FAILED, buildEntries(scenario, e));
    }

    private static AbstractMap.SimpleEntry[] buildEntries(String scenario, MobileKeysException e) {
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // Each entry key gets its own seed, formed from a constant and a platform value reduced to
        // a sign or shifted right, and each decoded key is interned.
        int scenarioSeed = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 57456;
        Object[] scenarioKeyOut = new Object[1];
        decodeName("", scenarioSeed, scenarioKeyOut);
        String scenarioKey = ((String) scenarioKeyOut[0]).intern();
        // The scenario is stored in the form StringEncoding.encodeString returns, not as passed
        // in.
        String scenarioValue = StringEncoding.encodeString(scenario);
        AbstractMap.SimpleEntry<String, String> scenarioEntry = new AbstractMap.SimpleEntry<>(scenarioKey, scenarioValue);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int errorCodeSeed = 58309 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] errorCodeKeyOut = new Object[1];
        decodeName("", errorCodeSeed, errorCodeKeyOut);
        String errorCodeKey = ((String) errorCodeKeyOut[0]).intern();
        // The error code is recorded by its enum constant name.
        String errorCode = e.getErrorCode().name();
        AbstractMap.SimpleEntry<String, String> errorCodeEntry = new AbstractMap.SimpleEntry<>(errorCodeKey, errorCode);
        int stackTraceSeed = 14051 - (android.os.Process.myPid() >> 22);
        Object[] stackTraceKeyOut = new Object[1];
        decodeName("", stackTraceSeed, stackTraceKeyOut);
        String stackTraceKey = ((String) stackTraceKeyOut[0]).intern();
        // Arrays.toString joins all frames into one bracketed, comma-separated string, so the
        // whole trace is a single value.
        String stackTrace = Arrays.toString(e.getStackTrace());
        // Order matters: the private constructor passes entries 0, 1 and 2 to the superclass in
        // this position, and the raw array type drops the entries' generic types.
        return new AbstractMap.SimpleEntry[] {
            scenarioEntry,
            errorCodeEntry,
            new AbstractMap.SimpleEntry<>(stackTraceKey, stackTrace)
        };
    }

    /**
     * Needs at least three entries: a shorter array throws ArrayIndexOutOfBoundsException, and
     * extra entries are ignored.
     */
    private PersonalizationFailedEvent(StatisticsEvent.EventType type, AbstractMap.SimpleEntry[] parameters) {
        super(
                type,
                parameters[0],
                parameters[1],
                parameters[2]
        );
    }

    @Override
    public final Map<String, Number> getCounters() {
        // The counter map is rebuilt on every call; with flowCounter 1 the first call has step 90,
        // takes the else branch and leaves flowCounter at (90 + 105) % 128 = 67.
        int step = flowCounter + 89;
        flowState = step % 128;
        Object[] keyOut = new Object[1];
        if (step % 2 != 0) {
            int seed = 64872 << TextUtils.lastIndexOf("", '\u001b', 1, 1);
            decodeName("", seed, keyOut);
        } else {
            int seed = TextUtils.lastIndexOf("", '0', 0, 0) + 64872;
            decodeName("", seed, keyOut);
        }
        // Immutable single-entry map with the decoded, interned name as key and 1 as value.
        Map<String, Number> map = Collections.singletonMap(((String) keyOut[0]).intern(), 1);
        flowCounter = (flowState + 105) % 128;
        return map;
    }

    // Decodes an obfuscated string and stores it in result[0].
    private static void decodeName(String encoded, int seed, Object[] result) {
        // Every Throwable raised inside, including checked reflection exceptions, leaves unchanged
        // through rethrow.
        try {
            int step = decodeState + 125;
            decodeCounter = step % 128;
            // decodeState starts at 0, so the first call has step 125, which is odd, and decoding
            // goes on.
            if (step % 2 == 0) {
                throw null;
            }
            char[] chars;
            if (encoded != null) {
                chars = encoded.toCharArray();
                decodeCounter = (decodeState + 55) % 128;
            } else {
                chars = null;
            }
            LongCipherState state = new LongCipherState();
            // The seed is stored on the state object the reflective calls receive, so it reaches
            // the per-character step only through state.
            state.seed = seed;
            int length = chars.length;
            // Values are gathered as longs first and turned into chars in a second loop over the
            // same indices.
            long[] decoded = new long[length];
            state.index = 0;
            while (state.index < chars.length) {
                int index = state.index;
                char ch = chars[index];
                Map<Integer, Object> methodCache;
                long value;
                try {
                    // The character goes in as an int together with the shared state, and the call
                    // returns a long.
                    Object[] args = {(int) ch, state, state};
                    methodCache = ReflectionCache.methodCache;
                    Object method = methodCache.get(-1148079902);
                    if (method == null) {
                        Class<?> cls = (Class<?>) ReflectionCache.loadClass((ViewConfiguration.getTouchSlop() >> 8) + 63,
                                (char) (65258 - (ViewConfiguration.getEdgeSlop() >> 16)),
                                720 - TextUtils.lastIndexOf("", '0', 0, 0));
                        byte offset = (byte) 0;
                        byte base = (byte) (offset + 1);
                        Object[] nameOut = new Object[1];
                        decodeMethodName(offset, base, (byte) (base - 1), nameOut);
                        method = cls.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                        methodCache.put(-1148079902, method);
                    }
                    value = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The key is masked with one constant, so every character is XORed with the same
                // value.
                decoded[index] = value ^ (keyValue ^ 0x525404efe8e11c0eL);
                try {
                    // Neither loop body changes state.index, so each loop ends only if this call
                    // advances it.
                    Object[] args = {state, state};
                    // Uses the same cache id, -861000441, as the call in the second loop, so one
                    // resolved Method serves both loops.
                    Object method = methodCache.get(-861000441);
                    if (method == null) {
                        Class<?> cls = (Class<?>) ReflectionCache.loadClass(40 - TextUtils.lastIndexOf("", '0', 0),
                                (char) TextUtils.indexOf("", ""),
                                608 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                        byte offset = (byte) 0;
                        byte base = offset;
                        Object[] nameOut = new Object[1];
                        decodeMethodName(offset, base, base, nameOut);
                        method = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                        methodCache.put(-861000441, method);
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
            char[] out = new char[length];
            state.index = 0;
            while (state.index < chars.length) {
                int index = state.index;
                // The cast keeps only the low 16 bits of each decoded long.
                out[index] = (char) (int) decoded[index];
                try {
                    Object[] args = {state, state};
                    Map<Integer, Object> methodCache = ReflectionCache.methodCache;
                    Object method = methodCache.get(-861000441);
                    if (method == null) {
                        // The first loop stores this id before the second loop starts, and both
                        // loops run for the same length, so this branch runs only if the shared
                        // cache has lost the entry.
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class<?> cls = (Class<?>) ReflectionCache.loadClass((convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 41,
                                (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                608 - Color.argb(0, 0, 0, 0));
                        byte offset = (byte) 0;
                        byte base = offset;
                        Object[] nameOut = new Object[1];
                        decodeMethodName(offset, base, base, nameOut);
                        method = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                        methodCache.put(-861000441, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // With non-null input decodeState becomes its value on entry plus 98 modulo 128
                // (55 then 43), so it stays even and the next call's step stays odd.
                decodeState = (decodeCounter + 43) % 128;
            }
            result[0] = new String(out);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds a reflective method name from nameBytes and stores it in result[0].
    private static void decodeMethodName(int offset, int base, short count, Object[] result) {
        // Same scheme as elsewhere with other constants: start value 110 - base, length count * 3
        // + 1, reading from offset * 4 + 4; both callers pass count 0, so one byte is written and
        // the table is never read.
        int value = 110 - base;
        byte[] source = nameBytes;
        int length = count * 3 + 1;
        int position = offset * 4 + 4;
        byte[] out = new byte[length];
        int index = 0;
        if (source == null) {
            value = -position + value;
            position++;
        }
        while (true) {
            out[index] = (byte) value;
            if (++index == length) {
                // String(byte[], int) is the hibyte constructor, giving one char per byte with
                // high byte 0.
                result[0] = new String(out, 0);
                return;
            }
            byte current = source[position];
            position++;
            value = -current + value;
        }
    }

    static void initKey() {
        // Called from the static block before any decoding.
        keyValue = 3052251609680187409L;
    }

    static void initNameBytes() {
        nameBytes = new byte[]{};
        nameSeed = 170;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
