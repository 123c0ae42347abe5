/*
 * Turns strings and bytes into text or hex digests, using a charset name and a digest algorithm
 * name that are themselves produced at run time rather than written as constants. digestHex hashes
 * a string's bytes and returns lowercase hex, while bytesToString and decodeBytes build a String
 * from bytes. To get their names, these methods call decodeChars and transformChars, which map
 * characters through tables and through static methods loaded by reflection. decodeName supplies
 * the reflected method names. Every reflected Method is cached in ReflectionLoader.methodCache
 * under a fixed integer key, so each lookup runs once per process. The index and branch counters
 * are object-wide state that every call updates.
 */
package com.selbevia.origo.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.common.tools.HexUtils
import com.codec.runtime.DecodeCursor
import com.codec.runtime.RotationCursor
import com.codec.runtime.loader.ReflectionLoader
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

/**
 * All state lives in this one object, and the init block below sets every field before first use.
 */
object StringDecoder {
    /**
     * decodeName reads this as a sequence of byte differences, adding each one to a running
     * character value.
     */
    @JvmField
    var decodeTable: ByteArray? = null
    @JvmField
    var decodeBase: Int = 0
    private var indexA: Int = 0
    private var indexB: Int = 0
    private var branchCounterA: Int = 0
    private var branchCounterB: Int = 0
    /**
     * Passed through a reflected int-to-int method in decodeChars, and the result is subtracted
     * from every decoded character.
     */
    private var keyValue: Int = 0
    private var reverseFirst: Boolean = false
    private var charTable: CharArray? = null
    /**
     * decodeChars tests forwardFirst first and reverseFirst second to choose its input. Both are
     * only ever set to true, in init, so decodeChars always takes the byte path.
     */
    private var forwardFirst: Boolean = false
    /**
     * Passed as the second int argument to the reflected two-int method in transformChars.
     */
    private var seed: Int = 0
    init {
        decodeTable = byteArrayOf()
        decodeBase = 192
        indexA = 0
        indexB = 1
        branchCounterA = 0
        branchCounterB = 1
        keyValue = 486989778
        reverseFirst = true
        charTable = charArrayOf()
        forwardFirst = true
        seed = -506603950
    }

    @JvmStatic
    fun digestHex(s: String): String {
        branchCounterB = (branchCounterA + 87) % 128
        val result = try {
            // A tap timeout below 65536 ms shifts to 0, so the id is 127. decodeChars adds this id
            // as an offset to each byte before indexing its table.
            val charsetId = (ViewConfiguration.getTapTimeout() shr 16) + 127
            val charsetOut = arrayOfNulls<Any>(1)
            decodeChars(null, null, charsetId, "", charsetOut)
            // The decoded name is interned before lookup, and Charset.forName throws if no charset
            // has that name.
            val charset = Charset.forName((charsetOut[0] as String).intern())
            val sBytes = s.toByteArray(charset)
            // The right shifts yield 0 for ordinary ViewConfiguration values, making length and
            // rotation both 5. When rotation equals length, transformChars leaves the order
            // unchanged.
            val length = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 5
            val rotation = 5 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            val shift = TextUtils.indexOf("", "", 0, 0) + 113
            val algorithmOut = arrayOfNulls<Any>(1)
            // reverse is false here, so transformChars only shifts, maps and rotates. The
            // algorithm name comes back in algorithmOut[0].
            transformChars(length, rotation, "", false, shift, algorithmOut)
            val digest = MessageDigest.getInstance((algorithmOut[0] as String).intern()).digest(sBytes)
            // Lowercasing makes the hex case fixed whatever case HexUtils emits.
            HexUtils.toHex(digest).lowercase(Locale.getDefault())
        } catch (e: Exception) {
            // Any failure here, such as an unknown charset, an unknown digest algorithm or a
            // reflection error, reaches callers as an unchecked RuntimeException wrapping the
            // cause.
            throw RuntimeException(e)
        }
        val counter = branchCounterA + 115
        branchCounterB = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    @JvmStatic
    fun bytesToString(bytes: ByteArray): String {
        // A pressed-state duration below 65536 ms gives 127, the same id digestHex computes.
        val charsetId = 127 - (ViewConfiguration.getPressedStateDuration() shr 16)
        val charsetOut = arrayOfNulls<Any>(1)
        decodeChars(null, null, charsetId, "", charsetOut)
        val charset = Charset.forName((charsetOut[0] as String).intern())
        // The String constructor replaces malformed input with the charset's replacement character
        // instead of throwing.
        val result = String(bytes, charset)
        val counter = branchCounterB + 29
        branchCounterA = counter % 128
        if (counter % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    @JvmStatic
    fun decodeBytes(bytes: ByteArray): String {
        // Builds the charset the same way as bytesToString, with the id taken from
        // getKeyRepeatDelay().
        val charsetId = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 127
        val charsetOut = arrayOfNulls<Any>(1)
        decodeChars(null, null, charsetId, "", charsetOut)
        val charset = Charset.forName((charsetOut[0] as String).intern())
        val result = String(bytes, charset)
        branchCounterA = (branchCounterB + 55) % 128
        return result
    }

    /**
     * Decodes one of the three inputs (bytes of [byteInput], chars of [charInput] or [intInput])
     * through the character table and stores the result in out[0].
     */
    private fun decodeChars(charInput: String?, intInput: IntArray?, offset: Int, byteInput: String?, out: Array<Any?>) {
        var bytes: ByteArray? = null
        // The byte path below dereferences these bytes with !!, so it needs a non-null byteInput.
        if (byteInput != null) {
            val counter = indexA + 17
            indexB = counter % 128
            bytes = (byteInput as java.lang.String).getBytes("")
            if (counter % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }
        val chars = charInput?.toCharArray()
        val cursor = DecodeCursor()

        // Every table entry is mapped through a reflectively resolved method
        var table = charTable
        // The mapping runs on every call into a new array, and charTable itself is never
        // reassigned.
        if (table != null) {
            val length = table.size
            val mapped = CharArray(length)
            for (i in 0 until length) {
                val c = table[i]
                val value = try {
                    val args = arrayOf<Any?>(c.code)
                    val cache = ReflectionLoader.methodCache
                    // The lookup runs only on a cache miss. The class comes from
                    // ReflectionLoader.loadClass, the name from decodeName, and the method takes
                    // one primitive int.
                    var method = cache.get(-370963572)
                    if (method == null) {
                        val cls = ReflectionLoader.loadClass(
                            Drawable.resolveOpacity(0, 0) + 19,
                            (19152 - TextUtils.indexOf("", "")).toChar(),
                            1131 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        ) as Class<*>
                        val first: Byte = 0
                        val second: Byte = first
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first, second.toShort(), second, nameOut)
                        method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                        cache.put(-370963572, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions from the invoked method in
                    // InvocationTargetException. Rethrowing the cause passes the original
                    // exception up, and exceptions without a cause are rethrown unchanged.
                    throw e.cause ?: e
                }
                mapped[i] = value
            }
            table = mapped
        }

        val key = keyValue
        // keyInt is computed once per call and then subtracted from every output character on
        // whichever path runs.
        val keyInt = try {
            val args = arrayOf<Any?>(key)
            val cache = ReflectionLoader.methodCache
            var method = cache.get(1633302059)
            if (method == null) {
                val classId = 42 - TextUtils.lastIndexOf("", '0')
                val threadTime = SystemClock.currentThreadTimeMillis()
                val cls = ReflectionLoader.loadClass(
                    classId,
                    (1 - threadTime.compareTo(-1L)).toChar(),
                    1489 - (Process.myPid() shr 22)
                ) as Class<*>
                val first: Byte = 0
                val second: Byte = (first + 1).toByte()
                val nameOut = arrayOfNulls<Any>(1)
                decodeName(first, second.toShort(), (second - 1).toByte(), nameOut)
                method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                cache.put(1633302059, method)
            }
            (method as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        if (forwardFirst) {
            val counter = indexB + 21
            indexA = counter % 128
            val result: CharArray
            // With the init value indexB = 1, counter is 22, which is even, so decoding starts at
            // position 0. An odd counter starts at 1 and leaves result[0] as the zero character.
            if (counter % 2 != 0) {
                cursor.length = bytes!!.size
                result = CharArray(cursor.length)
                cursor.position = 1
            } else {
                cursor.length = bytes!!.size
                result = CharArray(cursor.length)
                cursor.position = 0
            }
            while (cursor.position < cursor.length) {
                val position = cursor.position
                val last = cursor.length - 1
                // Reads the bytes from the end, so output position 0 takes bytes[last] and the
                // text comes out reversed. Each signed byte (-128 to 127) plus offset indexes the
                // mapped table. With offset 127, the indices run from -1 to 254.
                result[position] = (table!![bytes!![last - position] + offset].code - keyInt).toChar()
                // Advances the cursor
                try {
                    // The loop has no increment of its own, so it ends only because this reflected
                    // call moves cursor.position forward.
                    val args = arrayOf<Any?>(cursor, cursor)
                    val cache = ReflectionLoader.methodCache
                    var method = cache.get(-315904645)
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val classId = 37 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                        val tag = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionLoader.loadClass(classId, tag, packed.compareTo(0L) + 1966) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        cache.put(-315904645, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
            return
        }

        if (reverseFirst) {
            cursor.length = chars!!.size
            val result = CharArray(cursor.length)
            cursor.position = 0
            while (cursor.position < cursor.length) {
                val position = cursor.position
                val last = cursor.length - 1
                // Here offset is subtracted from the char code before indexing, whereas the byte
                // path adds it.
                result[position] = (table!![chars[last - position].code - offset].code - keyInt).toChar()
                // Advances the cursor
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val cache = ReflectionLoader.methodCache
                    // This shares cache key -315904645 with the byte path, so once either path has
                    // resolved the method, the other reuses it without loading a class.
                    var method = cache.get(-315904645)
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val classId = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 36
                        method = (ReflectionLoader.loadClass(
                            classId,
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            1965 - Color.alpha(0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(-315904645, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val decoded = String(result)
            val counter = indexA + 3
            indexB = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            out[0] = decoded
            return
        }

        // The int path advances position itself and does not call a reflected method. It needs a
        // non-null intInput.
        cursor.length = intInput!!.size
        val result = CharArray(cursor.length)
        var position = 0
        while (true) {
            cursor.position = position
            position = cursor.position
            if (position >= cursor.length) {
                break
            }
            val last = cursor.length - 1
            // Reads intInput from the end, so the output is reversed, just as on the other two
            // paths.
            result[position] = (table!![intInput[last - position] - offset].code - keyInt).toChar()
            position++
        }
        val decoded = String(result)
        indexB = (indexA + 109) % 128
        out[0] = decoded
    }

    /**
     * Shifts and maps [length] chars of [input], then optionally rotates and reverses them;
     * the result is stored in out[0].
     */
    private fun transformChars(length: Int, rotation: Int, input: String?, reverse: Boolean, shift: Int, out: Array<Any?>) {
        // chars is dereferenced with !! inside the loop, so input must be non-null and at least
        // length characters long whenever length > 0.
        val chars = input?.toCharArray()
        val cursor = RotationCursor()
        var result = CharArray(length)
        cursor.index = 0
        indexB = (indexA + 29) % 128
        while (cursor.index < length) {
            val position = cursor.index
            cursor.current = chars!![position]
            // The addition wraps modulo 65536 through toChar. For example, a shift of 113 on 'a'
            // (97) gives char 210.
            val c = (shift + cursor.current.code).toChar()
            result[position] = c
            val key = seed
            val value = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = key
                args[0] = c.code
                val cache = ReflectionLoader.methodCache
                // The cached method takes two primitive ints, called as (shifted char code, seed),
                // and its returned Char replaces the shifted value at this position.
                var method = cache.get(1378680434)
                if (method == null) {
                    val cls = ReflectionLoader.loadClass(
                        Color.green(0) + 34,
                        (ExpandableListView.getPackedPositionType(0L) + 25059).toChar(),
                        313 - (ViewConfiguration.getTapTimeout() shr 16)
                    ) as Class<*>
                    val first: Byte = 0
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(first, (first.toInt() or 0x17).toByte().toShort(), first, nameOut)
                    val name = nameOut[0] as String
                    val types = arrayOfNulls<Class<*>>(2)
                    types[0] = Int::class.javaPrimitiveType
                    types[1] = types[0]
                    method = cls.getMethod(name, *types)
                    cache.put(1378680434, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            result[position] = value
            // Advances the cursor
            try {
                val args = arrayOf<Any?>(cursor, cursor)
                val cache = ReflectionLoader.methodCache
                // This shares cache key -1276556531 with the reverse loop below, so only the first
                // loop to run pays for the class load.
                var method = cache.get(-1276556531)
                if (method == null) {
                    method = (ReflectionLoader.loadClass(
                        TextUtils.indexOf("", "", 0, 0) + 23,
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 11788).toChar(),
                        -1 - MotionEvent.axisFromString("")
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache.put(-1276556531, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            indexB = (indexA + 85) % 128
        }

        // Rotates left by rotation. With length 5 and rotation 2, "abcde" becomes "cdeab". When
        // rotation equals length, every character lands where it started. A rotation greater than
        // length makes arraycopy throw IndexOutOfBoundsException.
        if (rotation > 0) {
            cursor.rotation = rotation
            val temp = CharArray(length)
            System.arraycopy(result, 0, temp, 0, length)
            System.arraycopy(temp, 0, result, length - cursor.rotation, cursor.rotation)
            System.arraycopy(temp, cursor.rotation, result, 0, length - cursor.rotation)
        }

        if (reverse) {
            val reversed = CharArray(length)
            cursor.index = 0
            // As in the first loop, termination depends on the reflected call advancing
            // cursor.index.
            while (cursor.index < length) {
                val position = cursor.index
                indexA = (indexB + 61) % 128
                // Position 0 takes the last character, so with length 5 the output at index 1
                // comes from index 3.
                reversed[position] = result[length - position - 1]
                // Advances the cursor
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val cache = ReflectionLoader.methodCache
                    var method = cache.get(-1276556531)
                    if (method == null) {
                        val classId = 22 - ExpandableListView.getPackedPositionChild(0L)
                        val tag = ((KeyEvent.getMaxKeyCode() shr 16) + 11788).toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectionLoader.loadClass(
                            classId,
                            tag,
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(-1276556531, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result = reversed
        }

        out[0] = String(result)
    }

    // Builds a reflective method name from decodeTable and stores it in out[0]
    private fun decodeName(count: Byte, start: Short, step: Byte, out: Array<Any?>) {
        val table = decodeTable
        // A step of 0 starts reading decodeTable at index 4, and a step of 1 starts at index 0.
        var index = 4 - step * 4
        // The output holds count * 2 + 1 bytes. Every shown caller passes count 0, so exactly one
        // byte, start + 97, is written and the loop returns before decodeTable is indexed.
        val last = count * 2
        var value = start + 97
        val bytes = ByteArray(last + 1)
        var position = 0
        if (table == null) {
            value += index
            index++
        }
        while (true) {
            bytes[position] = value.toByte()
            if (position == last) {
                // This deprecated constructor builds each char from a high byte of 0 and the
                // unsigned low byte, so the bytes become chars 0 to 255 without any charset
                // decoding.
                out[0] = java.lang.String(bytes, 0).toString()
                return
            }
            position++
            value += table!![index]
            index++
        }
    }
}
