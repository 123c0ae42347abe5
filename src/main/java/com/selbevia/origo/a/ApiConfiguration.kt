/*
 * Formats a Date with a SimpleDateFormat whose pattern decodeChars builds at run time. decodeChars
 * shifts each character, maps it through a helper found by reflection with decodeKey, and advances
 * a shared state object through a second helper. It then rotates and optionally reverses the
 * result. Method objects are cached in the shared setEventParameters map. The private step fields
 * are object state carried between calls, so calls are not independent.
 */
package com.selbevia.origo.a

import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.c.a.setApplicationId
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date

object ApiConfiguration {
    @JvmField
    var decodeTable: ByteArray? = null

    @JvmField
    val decodeSeed: Int

    /**
     * An object initializes in textual order, so the private properties declared below get their
     * values after this block and must not be read here.
     */
    init {
        initDecodeTable()
        decodeSeed = 131
    }

    private var decodeStepA = 0
    private var decodeStepB = 1
    private var counter = 0
    private var stateB = 1
    private var decodeKey = -506603961

    /**
     * Returns date formatted with the decoded pattern, whose length, rotation and offset come from
     * platform calls on fixed inputs.
     */
    @JvmStatic
    fun ApiConfiguration(date: Date): String {
        val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // The sign of the converted value moves the length by one: positive gives 17, zero 18,
        // negative 19.
        val desiredLength = 18 - (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1)
        val seedIndex = 19 - (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L))
        val charOffset = Color.rgb(0, 0, 0) + 16777345
        val result = arrayOfNulls<Any>(1)
        decodeChars(desiredLength, seedIndex, true, charOffset, "", result)
        val simpleDateFormat = SimpleDateFormat(((result[0] as String).intern()))
        val decoded = simpleDateFormat.format(date)
        counter = (stateB + 97) % 128
        return decoded
    }

    // Decodes an encoded character sequence into out[0], using reflectively loaded helpers.
    private fun decodeChars(length: Int, shift: Int, reverse: Boolean, offset: Int, encoded: String?, out: Array<Any?>) {
        val entryStep = decodeStepA + 111
        decodeStepB = entryStep % 128
        // Only an odd sum lets decoding continue; with decodeStepA at its initial 0 the sum is
        // 111.
        if (entryStep % 2 == 0) {
            throw NullPointerException()
        }
        val encodedChars = encoded?.toCharArray()
        val state = setApplicationId()
        var chars = CharArray(length)
        // The loop has no increment of its own, so it ends only if the helper invoked with state
        // advances state.index.
        state.index = 0
        while (state.index < length) {
            val index = state.index
            state.applicationId = encodedChars!![index]
            // Each char is first shifted by offset, so offset 3 turns 'a' into 'd', and then the
            // helper maps it with decodeKey.
            val shifted = (offset + state.applicationId.code).toChar()
            chars[index] = shifted
            val key = decodeKey
            val decodedChar = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = key
                args[0] = shifted.code
                val methodCache = com.c.a.c.outline1.setEventParameters
                // Lookups are cached under fixed keys, so the class and method name are resolved
                // only on the first miss.
                var method = methodCache[1378680434]
                if (method == null) {
                    val classLength = 34 - TextUtils.getCapsMode("", 0, 0)
                    val classChar = (TextUtils.getTrimmedLength("") + 25059).toChar()
                    val minVolume = AudioTrack.getMinVolume()
                    val loaderClass = com.c.a.c.outline1.outline1(
                        classLength, classChar,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 313
                    ) as Class<*>
                    val first: Byte = 0
                    val second = (first - 1).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(first, second, (second + 1).toByte(), nameOut)
                    val methodName = nameOut[0] as String
                    // The helper must be static with two int parameters, because it is invoked
                    // with a null receiver and two boxed Int arguments.
                    method = loaderClass.getMethod(methodName, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    methodCache[1378680434] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            chars[index] = decodedChar
            try {
                val args = arrayOf<Any?>(state, state)
                val methodCache = com.c.a.c.outline1.setEventParameters
                var method = methodCache[-1276556531]
                if (method == null) {
                    val classLength = 23 - Color.blue(0)
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    method = (com.c.a.c.outline1.outline1(
                        classLength,
                        (11788 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar(),
                        ViewConfiguration.getTapTimeout() shr 16
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    methodCache[-1276556531] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        // Rotates left by shift. With "abcde" and shift 2, the first copy puts "ab" at the end and
        // the second puts "cde" at the front, giving "cdeab". shift must not exceed length, or
        // arraycopy throws.
        if (shift > 0) {
            state.outline0 = shift
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val rotation = state.outline0
            System.arraycopy(copy, 0, chars, length - rotation, rotation)
            val remaining = state.outline0
            System.arraycopy(copy, remaining, chars, 0, length - remaining)
        }
        if (reverse) {
            decodeStepB = (decodeStepA + 91) % 128
            // Fills the array back to front, so "cdeab" becomes "baedc".
            val reversed = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                reversed[index] = chars[length - index - 1]
                try {
                    val args = arrayOf<Any?>(state, state)
                    val methodCache = com.c.a.c.outline1.setEventParameters
                    var method = methodCache[-1276556531]
                    if (method == null) {
                        method = (com.c.a.c.outline1.outline1(
                            TextUtils.getOffsetAfter("", 0) + 23,
                            ((KeyEvent.getMaxKeyCode() shr 16) + 11788).toChar(),
                            -1 - TextUtils.lastIndexOf("", '0', 0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache[-1276556531] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // decodeStepA is assigned only here, from decodeStepB, so a call that reverses
                // changes the parity check that later calls run at entry.
                decodeStepA = (decodeStepB + 41) % 128
            }
            chars = reversed
        }
        val decoded = String(chars)
        // out[0] is assigned only when exitStep is odd; an even value reaches a division by zero,
        // which throws ArithmeticException.
        val exitStep = decodeStepA + 39
        decodeStepB = exitStep % 128
        if (exitStep % 2 == 0) {
            val trap = 82 / 0
            out[0] = decoded
            return
        }
        out[0] = decoded
    }

    // Builds a short name from the decode table into out[0].
    private fun decodeName(first: Byte, second: Byte, third: Byte, out: Array<Any?>) {
        var value = 120 - first * 2
        val doubled = third * 2
        val table = decodeTable
        var tableIndex = second + 4
        // The output holds 1 - 2*third bytes, and the loop stops once index equals -2*third, so
        // third must be zero or negative.
        val bytes = ByteArray(1 - doubled)
        val last = 0 - doubled
        var index = -1
        // Without a table, the start value is moved by tableIndex.
        if (table == null) {
            value += tableIndex
            index = -1
        }
        while (true) {
            index++
            tableIndex++
            bytes[index] = value.toByte()
            if (index == last) {
                out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                return
            }
            value += table!![tableIndex]
        }
    }

    /**
     * Runs from init, so decodeTable is already set when any decode reads it.
     */
    private fun initDecodeTable() {
        decodeTable = byteArrayOf()
    }
}
