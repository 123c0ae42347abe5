/*
 * Holds a report target: a list of URIs and a mailto string. The constructor fills mailto by
 * calling decodeBlocks, which first transforms each key word from decodeKeys through a method
 * found by reflection, then feeds each pair of ints from its input through block rounds whose
 * mixing and post-block steps are also found by reflection. decodeChars builds the names used in
 * those reflective lookups from encodedData, which initStatics sets when the class loads. Each
 * method found is stored in MethodLoader.methodCache under a fixed int key, so later calls skip
 * the lookup.
 */
package com.selbevia.origo.api.logger;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.selvarel.core.BlockCipherState;
import com.selvarel.core.reflect.MethodLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Log4oReport {
    /**
     * Public and mutable; it starts empty and the constructor adds nothing to it.
     */
    public final List<String> uris = new ArrayList<>();
    public String mailto;

    /**
     * Key source for decodeBlocks, which transforms every entry before use and never writes back
     * to this field.
     */
    private static int[] decodeKeys = {};
    /**
     * decodeBlocks steps cursorA and cursorB modulo 128 from each other; nothing else in the class
     * reads them.
     */
    private static int cursorA = 0;
    private static int cursorB = 1;

    public Log4oReport() {
        int[] dataBlocks = {};
        // totalChars is how many chars decodeBlocks copies from its accumulator into the result
        // string.
        int totalChars = 35 - TextUtils.indexOf("", "", 0, 0);
        // A one-element array acts as an out parameter, since decodeBlocks returns nothing.
        Object[] outputRef = new Object[1];
        decodeBlocks(dataBlocks, totalChars, outputRef);
        // intern makes equal decoded strings share one instance.
        this.mailto = ((String) outputRef[0]).intern();
    }

    // Decrypts the packed words two at a time with a 16-round Feistel network whose round
    // step is resolved by reflection, and stores the resulting string in outputRef[0].
    private static void decodeBlocks(int[] dataBlocks, int totalChars, Object[] outputRef) {
        try {
            // builder carries the block index and the two 32-bit halves through the rounds and
            // into the reflected mixing and post-block calls.
            BlockCipherState builder = new BlockCipherState();
            char[] blockBuffer = new char[4];
            // Two chars per input int, because each int splits into a high and a low 16-bit half.
            char[] accumulator = new char[dataBlocks.length * 2];
            int[] workingKey = decodeKeys;

            // Each key word is passed through the reflected int-to-int method, and the results
            // replace the working key.
            if (workingKey != null) {
                int workingLength = workingKey.length;
                int[] rotatedKey = new int[workingLength];
                cursorB = (cursorA + 43) % 128;
                for (int i = 0; i < workingLength; i++) {
                    cursorA = (cursorB + 53) % 128;
                    int keyWord = workingKey[i];
                    int transformed;
                    try {
                        Object[] args = {keyWord};
                        Map<Integer, Object> methodCache = MethodLoader.methodCache;
                        // Looks the method up only on a cache miss; later words and later calls
                        // reuse the cached Method.
                        Object method = methodCache.get(-2086103546);
                        if (method == null) {
                            // Color.rgb(0, 0, 0) is 0xFF000000, i.e. -16777216, so the char
                            // argument is 60485 and the last argument 1217, the same values the
                            // second lookup computes.
                            Class type = (Class) MethodLoader.loadClass(KeyEvent.keyCodeFromString("") + 19,
                                    (char) (-16716731 - Color.rgb(0, 0, 0)), Color.rgb(0, 0, 0) + 16778433);
                            // The name passed to getMethod comes from decodeChars; the method
                            // found must be public, static and take one int.
                            byte nameLength = (byte) encodedData.length;
                            Object[] nameRef = new Object[1];
                            decodeChars((byte) 0, nameLength, (byte) (nameLength - 5), nameRef);
                            method = type.getMethod((String) nameRef[0], int.class);
                            methodCache.put(-2086103546, method);
                        }
                        // invoke gets a null receiver, so the target must be static; its boxed
                        // Integer result is unboxed here.
                        transformed = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    rotatedKey[i] = transformed;
                }
                workingKey = rotatedKey;
            }

            // Only the length of the transformed working key is used here: it sets how many words
            // are copied into expandedKey.
            int keyLength = workingKey.length;
            int[] expandedKey = new int[keyLength];
            // The same decodeKeys source is transformed a second time into a separate array, and
            // that copy supplies the per-block key words.
            int[] keyExpansion = decodeKeys;
            if (keyExpansion != null) {
                int expansionLength = keyExpansion.length;
                int[] expansion = new int[expansionLength];
                for (int i = 0; i < expansionLength; i++) {
                    int keyWord = keyExpansion[i];
                    int transformed;
                    try {
                        Object[] args = {keyWord};
                        Map<Integer, Object> methodCache = MethodLoader.methodCache;
                        Object method = methodCache.get(-2086103546);
                        if (method == null) {
                            int classId = TextUtils.indexOf("", "", 0, 0) + 19;
                            // getPackedPositionForGroup(0) is 0, so the sign term adds 0 and the
                            // char is 60485; getJumpTapTimeout() >> 16 is 0 for any timeout under
                            // 65536 ms, giving 1217.
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class type = (Class) MethodLoader.loadClass(classId,
                                    (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                    + 60485), 1217 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                            byte nameLength = (byte) encodedData.length;
                            Object[] nameRef = new Object[1];
                            decodeChars((byte) 0, nameLength, (byte) (nameLength - 5), nameRef);
                            method = type.getMethod((String) nameRef[0], int.class);
                            methodCache.put(-2086103546, method);
                        }
                        transformed = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    expansion[i] = transformed;
                }
                keyExpansion = expansion;
            }
            // Both arrays have decodeKeys.length entries, so the copy fills expandedKey exactly.
            System.arraycopy(keyExpansion, 0, expandedKey, 0, keyLength);

            // builder.index walks dataBlocks; once it reaches the array length, the loop exits and
            // the result string is built.
            builder.index = 0;
            while (true) {
                int index = builder.index;
                if (index < dataBlocks.length) {
                    cursorA = (cursorB + 39) % 128;
                    int word = dataBlocks[index];
                    // Two ints form one block: the high and low 16 bits of each become four chars,
                    // and left and right are rebuilt from them; for example word 0x00410042 gives
                    // c0 0x41, c1 0x42 and left 0x00410042.
                    char c0 = blockBuffer[0] = (char) (word >> 16);
                    char c1 = blockBuffer[1] = (char) word;
                    char c2 = blockBuffer[2] = (char) (dataBlocks[index + 1] >> 16);
                    index++;
                    char c3 = blockBuffer[3] = (char) dataBlocks[index];
                    builder.left = (c0 << 16) + c1;
                    builder.right = (c2 << 16) + c3;
                    // reorderKey runs on expandedKey before the rounds and again after each block
                    // is finished.
                    BlockCipherState.reorderKey(expandedKey);
                    // Each round XORs left with its round key, passes it through roundValue and
                    // the reflected mixer, then shifts right into left and puts the mixer result
                    // in right.
                    for (int round = 0; round < 16; round++) {
                        int roundValue = BlockCipherState.roundValue(builder.left ^= expandedKey[round]);
                        int mixed;
                        try {
                            Object[] args = new Object[4];
                            args[3] = builder;
                            args[2] = builder;
                            args[1] = roundValue;
                            args[0] = builder;
                            Map<Integer, Object> methodCache = MethodLoader.methodCache;
                            Object method = methodCache.get(216353138);
                            if (method == null) {
                                Class type = (Class) MethodLoader.loadClass((android.os.Process.myTid() >> 22) + 43,
                                        (char) (ViewConfiguration.getTapTimeout() >> 16),
                                        1489 - TextUtils.getOffsetAfter("", 0));
                                byte zero = (byte) 0;
                                byte nameLength = (byte) zero;
                                Object[] nameRef = new Object[1];
                                decodeChars(zero, nameLength, (byte) (nameLength - 1), nameRef);
                                // The mixer must be a public static method taking (Object, int,
                                // Object, Object) and returning an Integer; builder fills three of
                                // the slots.
                                method = type.getMethod((String) nameRef[0], Object.class, int.class, Object.class, Object.class);
                                methodCache.put(216353138, method);
                            }
                            mixed = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        builder.left = builder.right;
                        builder.right = mixed;
                    }
                    // After 16 rounds the halves are swapped back and XORed with key words 16 and
                    // 17, so expandedKey needs at least 18 entries or indexing throws.
                    int left = builder.left;
                    int right = builder.right;
                    int newRight = left ^ expandedKey[16];
                    builder.right = newRight;
                    int newLeft = right ^ expandedKey[17];
                    builder.left = newLeft;
                    blockBuffer[0] = (char) (newLeft >>> 16);
                    blockBuffer[1] = (char) newLeft;
                    blockBuffer[2] = (char) (newRight >>> 16);
                    blockBuffer[3] = (char) newRight;
                    BlockCipherState.reorderKey(expandedKey);
                    int blockIndex = builder.index;
                    // Writes at blockIndex * 2 because each input int yields two chars; the block
                    // starting at int 2 fills accumulator[4] to accumulator[7].
                    accumulator[blockIndex * 2] = blockBuffer[0];
                    accumulator[blockIndex * 2 + 1] = blockBuffer[1];
                    accumulator[blockIndex * 2 + 2] = blockBuffer[2];
                    accumulator[blockIndex * 2 + 3] = blockBuffer[3];
                    // No line in this loop writes builder.index, so the loop moves on only if this
                    // call, which receives builder, changes it.
                    try {
                        Object[] args = {builder, builder};
                        Map<Integer, Object> methodCache = MethodLoader.methodCache;
                        Object method = methodCache.get(-1350257434);
                        if (method == null) {
                            Class type = (Class) MethodLoader.loadClass(34
                                    - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    (char) (25058 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                    KeyEvent.keyCodeFromString("") + 313);
                            byte zero = (byte) 0;
                            byte nameLength = (byte) (zero + 1);
                            Object[] nameRef = new Object[1];
                            decodeChars(zero, nameLength, (byte) -nameLength, nameRef);
                            method = type.getMethod((String) nameRef[0], Object.class, Object.class);
                            methodCache.put(-1350257434, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    cursorA = (cursorB + 35) % 128;
                    continue;
                }
                // Only the first totalChars chars become the string, so any chars past that count
                // are dropped.
                outputRef[0] = new String(accumulator, 0, totalChars);
                return;
            }
        } catch (Throwable undeclared) {
            // Sends any checked throwable out of this undeclared method unchanged.
            throw rethrow(undeclared);
        }
    }

    /**
     * Runs from the static initializer, so encodedData and keyOffset are set before any
     * constructor runs.
     */
    static void initStatics() {
        encodedData = new byte[]{};
        keyOffset = 14;
    }

    // Rebuilds a string from running byte deltas in encodedData.
    private static void decodeChars(short offset, int length, short step, Object[] outputRef) {
        // buffer holds 1 - offset * 4 bytes and lastIndex is its last slot, so offset 0 gives one
        // byte and the loop returns after its first write.
        int scaled = offset * 4;
        int acc = length + 107;
        int position = step + 4;
        byte[] raw = encodedData;
        byte[] buffer = new byte[1 - scaled];
        int lastIndex = 0 - scaled;
        int idx;
        if (raw == null) {
            acc = lastIndex + position;
            idx = 0;
        } else {
            idx = 0;
        }
        while (true) {
            buffer[idx] = (byte) acc;
            position++;
            int nextIdx = idx + 1;
            if (idx == lastIndex) {
                // The String(byte[], int) constructor with high byte 0 turns each byte b into the
                // char b & 0xFF.
                outputRef[0] = new String(buffer, 0);
                return;
            }
            // Each later byte is the previous value plus the next delta in encodedData, read from
            // index step + 5 onward, because position is incremented before it is read.
            acc += raw[position];
            idx = nextIdx;
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type exists only so callers can write throw rethrow(...) and
        // satisfy the compiler's flow checks.
        throw (T) thrown;
    }

    public static byte[] encodedData;
    public static int keyOffset;
    static {
        initStatics();
    }
}
