/*
 * Reports a key revocation as a KEY_REVOKED statistics event whose parameters are a one-entry map
 * from a name built by decodeName to the number -1. The map is built once per instance during
 * construction, and getParameters returns it unchanged. decodeName builds text one character at a
 * time from a key, a charset and a table. A DecoderState drives it, advanced by four helper
 * methods that are looked up reflectively through ClassResolver and cached by integer id, and
 * decodeChunk supplies most of their names from cipherBytes. The static counters cursorA, cursorB,
 * stateIndex and stateOffset are rewritten as these methods run, and their parity picks branches.
 */
package com.selbevia.origo.statistics.events;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.guard.runtime.DecoderState;
import com.guard.runtime.loader.ClassResolver;
import com.selbevia.origo.statistics.StatisticsEvent;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

/**
 * Statistics event reported when a key is revoked.
 */
public final class KeyRevokedEvent extends com.selbevia.origo.statistics.BaseStatisticsEvent {

    public KeyRevokedEvent() {
        super(StatisticsEvent.EventType.KEY_REVOKED);
    }

    /**
     * Set in the static initializer and otherwise changed only by decodeName, where their parity
     * picks branches.
     */
    private static int cursorA;
    private static int cursorB;

    /**
     * Filled during construction after the super constructor has run, so each event owns its own
     * immutable singleton map, and getParameters hands out this same object.
     */
    private final Map<String, Number> eventMap = createEventMap();

    private static Map<String, Number> createEventMap() {
        final Map<String, Number> map;
        // With stateOffset at 89 after static initialization, l1 is 168, stateIndex becomes 40 and
        // parity is 0, so the first event takes the else branch.
        int l1 = stateOffset + 79;
        stateIndex = l1 % 128;
        int parity = l1 % 2;
        final long ms = SystemClock.elapsedRealtimeNanos();
        Object name;
        if (parity != 0) {
            // Java masks an int shift count to its low five bits, so << 68 shifts by 4.
            char keyValue = (char) (1 % (ms < 0L ? -1 : ms == 0L ? 0 : 1));
            int offset = 91220294 / (ViewConfiguration.getKeyRepeatTimeout() << 68);
            Object[] out = new Object[1];
            decodeName(keyValue, offset, "\0\0\0\0", "", "", out);
            name = out[0];
        } else {
            int offset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 91220294;
            Object[] out = new Object[1];
            // The first argument is 1 minus the sign of the time-since-boot reading, so it is 0
            // whenever that reading is positive. The key repeat timeout shifted right by 16 adds 0
            // to the offset for any timeout below 65536 ms.
            decodeName((char) (1 - (ms < 0L ? -1 : ms == 0L ? 0 : 1)), offset, "\0\0\0\0",
                    "", "", out);
            name = out[0];
        }
        // The decoded name is interned before it becomes the map key, and the value -1 is boxed as
        // an Integer.
        map = Collections.singletonMap(((String) name).intern(), -1);
        stateOffset = (stateIndex + 69) % 128;
        return map;
    }

    @Override
    public final Map<String, Number> getParameters() {
        int index = stateIndex;
        Map<String, Number> parameters = eventMap;
        // Each call also rewrites stateOffset from stateIndex; right after the first construction
        // stateIndex is 40, so next is 45.
        int next = index + 5;
        stateOffset = next % 128;
        if (next % 2 == 0) {
            int trap = 4 / 0;
        }
        return parameters;
    }

    /**
     * Source bytes for decodeChunk. This initializer runs before the static block, so the value
     * initCipher assigns there is the one that stays.
     */
    public static byte[] cipherBytes = null;
    public static int cipherSalt;
    private static char keyChar;
    private static long keyLong;
    private static int keyInt;
    private static int stateIndex;
    private static int stateOffset;

    static {
        // Static data must be set before the first instance is built, because createEventMap calls
        // decodeName, which mixes keyLong, keyInt and keyChar into every character.
        initCipher();
        cursorA = 0;
        cursorB = 1;
        stateIndex = 0;
        stateOffset = 1;
        initKeys();
        ViewConfiguration.getScrollFriction();
        AudioTrack.getMinVolume();
        // Leaves stateOffset at 89, the value the first createEventMap call starts from.
        stateOffset = (stateIndex + 89) % 128;
    }

    // Decodes a chunk of cipherBytes into a string stored in out[0]
    private static void decodeChunk(short len, byte offset, byte seed, Object[] out) {
        // The output is len * 2 + 1 bytes, read from cipherBytes starting at 4 - offset * 3. The
        // first byte is 104 - seed, and each later byte is the previous one minus the next
        // cipherBytes byte, cut to 8 bits by the byte cast.
        int seedIdx = 4 - offset * 3;
        final int decodedLen = len * 2 + 1;
        final byte[] data = cipherBytes;
        int diff = 104 - seed;
        final byte[] decoded = new byte[decodedLen];
        int decodedIdx;
        if (data == null) {
            int nextIdx = seedIdx;
            nextIdx++;
            decodedIdx = 0;
            diff = -seedIdx + decodedLen;
            seedIdx = nextIdx;
        } else {
            decodedIdx = 0;
        }
        while (true) {
            int nextDecodedIdx = decodedIdx + 1;
            decoded[decodedIdx] = (byte) diff;
            // With len 0, only the first byte is written, and the method returns before reading
            // cipherBytes.
            if (nextDecodedIdx == decodedLen) {
                // The String(byte[], int) constructor with high byte 0 maps each byte to the char
                // with the same low 8 bits, from 0 to 255.
                out[0] = new String(decoded, 0);
                return;
            }
            byte delta = data[seedIdx];
            seedIdx++;
            decodedIdx = nextDecodedIdx;
            diff = -delta + diff;
        }
    }

    static void initKeys() {
        // Constants mixed into every character decodeName produces; each is first XORed there with
        // the same 64-bit mask.
        keyInt = -1419407124;
        keyChar = '\ua5e6';
        keyLong = 7489287871667736812L;
    }

    static void initCipher() {
        cipherBytes = new byte[]{};
        cipherSalt = 13;
    }

    // Decodes an obfuscated string into out[0], resolving helper methods reflectively
    private static void decodeName(char len, int idx, String charset, String key, String table, Object[] out) {
        try {
            // From cursorB 1 after static initialization, l1 is 116, which is even, so decoding
            // goes on.
            int l1 = cursorB + 115;
            cursorA = l1 % 128;
            if (l1 % 2 != 0) {
                throw null;
            }
            char[] table1 = (char[]) null;
            if (table != null) {
                final int l2 = cursorA + 67;
                cursorB = l2 % 128;
                table1 = table.toCharArray();
            }
            char[] table2 = table1;
            char[] key2;
            if (key != null) {
                int cursorBInternal = cursorB + 45;
                cursorA = cursorBInternal % 128;
                if (cursorBInternal % 2 != 0) {
                    key.toCharArray();
                    throw null;
                } else {
                    key2 = key.toCharArray();
                    cursorA = (cursorB + 41) % 128;
                }
            } else {
                key2 = null;
            }
            char[] charset1;
            if (charset != null) {
                charset1 = charset.toCharArray();
            } else {
                charset1 = null;
            }
            DecoderState stringEpsilon = new DecoderState();

            // Works on copies of key and charset. Before the loop, len is XORed into key slot 0
            // and idx is added to charset slot 2, so the output depends on both. Because the loop
            // reads the key at index % 4, key needs at least four chars and charset at least
            // three.
            int keyLength = key2.length;
            char[] key_copy = new char[keyLength];
            int charsetLength = charset1.length;
            char[] charset_copy = new char[charsetLength];
            System.arraycopy(key2, 0, key_copy, 0, keyLength);
            System.arraycopy(charset1, 0, charset_copy, 0, charsetLength);

            key_copy[0] ^= len;
            charset_copy[2] += (char) idx;

            // There is one output char per table char. The loop index lives in
            // stringEpsilon.index, and stringEpsilon is passed to the helpers.
            int tableLength = table2.length;
            char[] decoded = new char[tableLength];

            stringEpsilon.index = 0;
            while (stringEpsilon.index < tableLength) {
                Map<Integer, Object> methodCache;
                int charsetIndex;
                try {
                    Object[] args = {stringEpsilon};
                    // Each helper is looked up by class and name and stored in
                    // ClassResolver.methodCache under a fixed integer id, so later characters and
                    // later calls skip the lookup.
                    methodCache = ClassResolver.methodCache;
                    Object method = methodCache.get(1938647975);
                    if (method == null) {
                        Class resolved = (Class) ClassResolver.resolveClass((KeyEvent.getMaxKeyCode() >> 16) + 19,
                                (char) (TextUtils.getCapsMode("", 0, 0) + 60485),
                                1217 - ExpandableListView.getPackedPositionGroup(0L));
                        byte zero = (byte) 0;
                        byte seed = (byte) zero;
                        Object[] name = new Object[1];
                        decodeChunk(zero, seed, (byte) (seed + 1), name);
                        method = resolved.getMethod((String) name[0], Object.class);
                        methodCache.put(1938647975, method);
                    }
                    // The first helper returns the index into charset_copy used for this
                    // character.
                    charsetIndex = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException.
                    // Rethrowing the cause surfaces the helper's own exception, and anything else
                    // is rethrown as it is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int keyIndex;
                try {
                    Object[] args = {stringEpsilon};
                    Object method = methodCache.get(993819398);
                    if (method == null) {
                        int resolveLength = TextUtils.indexOf("", "", 0, 0) + 30;
                        char resolveSeed = (char) (View.combineMeasuredStates(0, 0) + 52345);
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        method = ((Class) ClassResolver.resolveClass(resolveLength, resolveSeed,
                                1814 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)))
                                .getMethod("", Object.class);
                        methodCache.put(993819398, method);
                    }
                    // The second helper returns keyIndex, the key and charset slot rewritten at
                    // the end of this step.
                    keyIndex = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The third helper gets the state, the key char at index % 4 times 32718, and the
                // current charset char; its return value is ignored.
                int idx2 = key_copy[stringEpsilon.index % 4] * 32718;
                char charsetChar = charset_copy[charsetIndex];
                try {
                    Object[] args = new Object[3];
                    args[2] = (int) charsetChar;
                    args[1] = idx2;
                    args[0] = stringEpsilon;
                    Object method = methodCache.get(1543831957);
                    if (method == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class resolved = (Class) ClassResolver.resolveClass(18
                                        - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                (char) View.resolveSize(0, 0), 1150 - (ViewConfiguration.getTapTimeout() >> 16));
                        byte zero = (byte) 0;
                        byte seed = (byte) zero;
                        Object[] name = new Object[1];
                        decodeChunk(zero, seed, (byte) (seed + 2), name);
                        String methodName = (String) name[0];
                        Class[] parameterTypes = new Class[3];
                        parameterTypes[0] = Object.class;
                        parameterTypes[2] = parameterTypes[1] = int.class;
                        method = resolved.getMethod(methodName, parameterTypes);
                        methodCache.put(1543831957, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The fourth helper takes the key char at keyIndex times 32718 and the same
                // charset char, and returns the char that replaces charset_copy[keyIndex].
                int idx3 = key_copy[keyIndex] * 32718;
                char charsetChar2 = charset_copy[charsetIndex];
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = (int) charsetChar2;
                    args[0] = idx3;
                    Object method = methodCache.get(79621489);
                    if (method == null) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int resolveLength = 26 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                        char resolveSeed = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 59192);
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class resolved = (Class) ClassResolver.resolveClass(resolveLength, resolveSeed,
                                124 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        byte zero = (byte) 0;
                        byte seed = (byte) zero;
                        Object[] name = new Object[1];
                        decodeChunk(zero, seed, (byte) seed, name);
                        String methodName = (String) name[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = resolved.getMethod(methodName, parameterTypes);
                        methodCache.put(79621489, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                charset_copy[keyIndex] = charValue;
                // stringEpsilon.current, as the helper calls leave it, overwrites the key slot. It
                // is then XORed with the table char and the three masked key fields, and only the
                // low 16 bits survive the final char cast.
                char current = key_copy[keyIndex] = stringEpsilon.current;
                int position = stringEpsilon.index;
                decoded[position] = (char) (int) (current ^ table2[position] ^ (keyLong ^ 0x67ef4ba3ab6590ecL)
                        ^ (int) (keyInt ^ 0x67ef4ba3ab6590ecL)
                        ^ (char) (int) (keyChar ^ 0x67ef4ba3ab6590ecL));
                stringEpsilon.index = position + 1;
            }

            // Return decoded data
            out[0] = new String(decoded);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves through sneakyThrow without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown as it is without
     * being declared. The RuntimeException return type only lets callers write throw
     * sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable e) throws T {
        throw (T) e;
    }
}
