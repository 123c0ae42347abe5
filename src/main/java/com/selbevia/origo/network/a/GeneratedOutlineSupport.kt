/*
 * A Gson-mapped model holding an identifier and a status, with equality and hashing over both
 * fields and a toString that joins three decoded text pieces around the two values. The companion
 * keeps modular counters that every method rewrites, a character table, and key bytes assigned by
 * its static initializer. decodeString maps the table through a reflectively loaded method,
 * fetches a shift from another reflective call, then fills its output back to front from the
 * secretKey bytes, the initialSalt chars or inputArray. getInnerChecksumIndex builds the method
 * names for those lookups, and each Method found is cached in HiddenClassLoader.methodCache under
 * a fixed integer key.
 */
package com.selbevia.origo.network.a

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.shield.core.DecodeState
import com.shield.core.reflect.HiddenClassLoader
import java.lang.reflect.Method

class GeneratedOutlineSupport {
    /**
     * Gson fills this from the JSON key "identifier"; as a lateinit property, reading it before
     * deserialization assigns it throws UninitializedPropertyAccessException, which equals,
     * hashCode and toString would all hit.
     */
    @SerializedName("identifier")
    private lateinit var identifier: String

    @SerializedName("status")
    private lateinit var status: String

    /**
     * Compares this object with the specified object for equality.
     *
     * @param other The object to compare this object to.
     * @return true if both have the same identifier and status.
     */
    override fun equals(other: Any?): Boolean {
        // The counter write has no effect on the returned value.
        outgoingCounter = (callCounter + 19) % 128
        if (this === other) return true
        // Returns false for null and for any other type, so the cast on the next line cannot fail.
        other !is GeneratedOutlineSupport && return false
        other as GeneratedOutlineSupport
        // Identifiers are compared first; status is checked only when the identifiers are equal,
        // and both use String value equality.
        if (identifier != other.identifier) return false else if (status != other.status) {
            outgoingCounter = (callCounter + 77) % 128
            return false
        }
        return true
    }

    /**
     * Returns a hash code for this object.
     *
     * @return A hash code value for this object.
     */
    override fun hashCode(): Int {
        // The parity of i picks the formula. Example: outgoingCounter 1 gives i = 126, which is
        // even, so the result is identifier.hashCode() * 31 + status.hashCode(). On odd i the
        // shift count 94 is taken mod 32, so the identifier hash is shifted right by 30 and only
        // its top two bits remain.
        val i = outgoingCounter + 125
        callCounter = i % 128
        val i2 = (if (i % 2 != 0) identifier.hashCode() ushr 94 else identifier.hashCode() * 31) + status.hashCode()
        outgoingCounter = (callCounter + 15) % 128
        return i2
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        val identifier = identifier
        val status = status
        val sb = StringBuilder(72)
        // Thread priorities run from -20 to 19, so priority + 20 is 0 to 39 and shr 6 yields 0,
        // making this offset 127.
        val firstOffset = 127 - ((Process.getThreadPriority(0) + 20) shr 6)
        val firstPart = arrayOfNulls<Any>(1)
        // The decoded text comes back through the one-slot array and is interned before being
        // appended ahead of identifier.
        decodeString(null, null, firstOffset, "", firstPart)
        sb.append((firstPart[0] as String).intern()).append(identifier)
        val elapsedNanos = SystemClock.elapsedRealtimeNanos()
        // elapsedRealtimeNanos counts from boot, so whenever it is positive the sign term is 1 and
        // the offset is 127.
        val secondOffset = 128 - (if (elapsedNanos < 0L) -1 else if (elapsedNanos == 0L) 0 else 1)
        val secondPart = arrayOfNulls<Any>(1)
        decodeString(null, null, secondOffset, "", secondPart)
        sb.append((secondPart[0] as String).intern()).append(status)
        // The touch slop shr 8 is 0 for any slop under 256 pixels, giving 127.
        val thirdOffset = (ViewConfiguration.getWindowTouchSlop() shr 8) + 127
        val thirdPart = arrayOfNulls<Any>(1)
        decodeString(null, null, thirdOffset, "", thirdPart)
        val result = sb.append((thirdPart[0] as String).intern()).toString()
        callCounter = (outgoingCounter + 25) % 128
        return result
    }

    companion object {
        /**
         * Property initializers and init blocks in the companion run in textual order, so these
         * two are reset by getRandomByte before the counters below are initialized.
         */
        var keyBytes: ByteArray? = null
        var keySeed = 0

        init {
            getRandomByte()
        }

        /**
         * These counters are kept modulo 128; their parity decides the branches in hashCode and
         * decodeString.
         */
        private var incomingCounter = 0
        private var initialValue = 1
        private var callCounter = 0
        private var outgoingCounter = 1
        /**
         * Passed to a reflective method whose result becomes charShift, the amount subtracted from
         * every decoded char.
         */
        private var threshold = 486989669
        /**
         * useBackup and useValue are private and never reassigned here; with useValue true the
         * secretKey branch runs and returns from inside its loop.
         */
        private var useBackup = true
        /**
         * Starts empty, so the table-mapping loop in decodeString does no work and produces an
         * empty table.
         */
        private var vector: CharArray? = CharArray(0)
        private var useValue = true

        /**
         * Despite the name, nothing random happens: it assigns an empty key array and the seed 29.
         */
        private fun getRandomByte() {
            keyBytes = ByteArray(0)
            keySeed = 29
        }

        /**
         * Decodes an obfuscated string and stores the result in decryptedString[0].
         */
        private fun decodeString(
            initialSalt: String?,
            inputArray: IntArray?,
            variant: Int,
            secretKey: String?,
            decryptedString: Array<Any?>
        ) {
            initialValue = (incomingCounter + 35) % 128
            val encodedBytes: ByteArray? = secretKey?.toByteArray(charset(""))
            val encodedChars: CharArray?
            if (initialSalt != null) {
                encodedChars = initialSalt.toCharArray()
                initialValue = (incomingCounter + 87) % 128
            } else {
                encodedChars = null
            }
            // DecodeState carries the length and current index that the secretKey and salt loops
            // read; those loops never advance index themselves.
            val accumulatedVector = DecodeState()
            var copiedVector: CharArray? = vector
            if (copiedVector != null) {
                val length = copiedVector.size
                val resolvedChars = CharArray(length)
                var index = 0
                // The index only advances on the even branch.
                while (index < length) {
                    val counter = initialValue + 35
                    incomingCounter = counter % 128
                    if (counter % 2 != 0) {
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(copiedVector[index].code)
                            val cache = HiddenClassLoader.methodCache
                            // On a cache miss the class is loaded, the method name is built, and
                            // the Method is stored, so later calls skip the reflection lookup.
                            var method: Any? = cache[-370963572]
                            if (method == null) {
                                val classLength = TextUtils.getOffsetAfter("", 0) + 19
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                val loaderClass = HiddenClassLoader.loadClass(
                                    classLength,
                                    ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 19153).toChar(),
                                    (ViewConfiguration.getScrollBarSize() shr 8) + 1131
                                ) as Class<*>
                                val nameSeed: Byte = 0
                                val nameHolder = arrayOfNulls<Any>(1)
                                getInnerChecksumIndex(nameSeed, nameSeed.toShort(), nameSeed, nameHolder)
                                method = loaderClass.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType)
                                cache[-370963572] = method
                            }
                            // Invokes the static method with the char code and takes its Char
                            // result as the mapped table entry.
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Reflection wraps failures in InvocationTargetException; rethrowing
                            // the cause surfaces the underlying exception.
                            throw e.cause ?: e
                        }
                        resolvedChars[index] = value
                    } else {
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(copiedVector[index].code)
                            val cache = HiddenClassLoader.methodCache
                            var method: Any? = cache[-370963572]
                            if (method == null) {
                                val loaderClass = HiddenClassLoader.loadClass(
                                    19 - Drawable.resolveOpacity(0, 0),
                                    (19152 - Color.blue(0)).toChar(),
                                    1131 - (ViewConfiguration.getLongPressTimeout() shr 16)
                                ) as Class<*>
                                val nameSeed: Byte = 0
                                val nameHolder = arrayOfNulls<Any>(1)
                                getInnerChecksumIndex(nameSeed, nameSeed.toShort(), nameSeed, nameHolder)
                                method = loaderClass.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType)
                                cache[-370963572] = method
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        resolvedChars[index] = value
                        index++
                    }
                }
                copiedVector = resolvedChars
            }
            val charShift: Int
            try {
                // charShift is computed once per call and applied to every output char in all
                // three paths.
                val args = arrayOf<Any?>(threshold)
                val cache = HiddenClassLoader.methodCache
                var method: Any? = cache[1633302059]
                if (method == null) {
                    val loaderClass = HiddenClassLoader.loadClass(
                        TextUtils.lastIndexOf("", '0') + 44,
                        TextUtils.getCapsMode("", 0, 0).toChar(),
                        KeyEvent.normalizeMetaState(0) + 1489
                    ) as Class<*>
                    val nameSeed: Byte = 0
                    val nameHolder = arrayOfNulls<Any>(1)
                    // An offset one higher than the table lookup produces a different method name
                    // for this class.
                    getInnerChecksumIndex(nameSeed, nameSeed.toShort(), (nameSeed + 1).toByte(), nameHolder)
                    method = loaderClass.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType)
                    cache[1633302059] = method
                }
                charShift = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (useValue) {
                val counter = initialValue + 23
                incomingCounter = counter % 128
                val keyArray: CharArray
                val start: Int
                if (counter % 2 != 0) {
                    accumulatedVector.length = encodedBytes!!.size
                    keyArray = CharArray(accumulatedVector.length)
                    start = 1
                } else {
                    accumulatedVector.length = encodedBytes!!.size
                    keyArray = CharArray(accumulatedVector.length)
                    start = 0
                }
                accumulatedVector.index = start
                while (true) {
                    val current = accumulatedVector.index
                    var remaining = accumulatedVector.length
                    if (current < remaining) {
                        remaining--
                        keyArray[current] = (copiedVector!![encodedBytes!![remaining - current] + variant].code - charShift).toChar()
                        try {
                            // The state is passed twice to the reflective method; the loop
                            // continues only because that call is expected to move
                            // accumulatedVector.index forward.
                            val args = arrayOf<Any?>(accumulatedVector, accumulatedVector)
                            val cache = HiddenClassLoader.methodCache
                            var method: Any? = cache[-315904645]
                            if (method == null) {
                                method = (HiddenClassLoader.loadClass(
                                    36 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                    Color.alpha(0) + 1965
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache[-315904645] = method
                            }
                            (method as Method).invoke(null, *args)
                            continue
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Reached once index is no longer below length; the assembled chars become the
                    // result.
                    decryptedString[0] = String(keyArray)
                    return
                }
            }
            if (useBackup) {
                // Salt path: each salt char code minus variant indexes the table, again reading
                // the input back to front.
                accumulatedVector.length = encodedChars!!.size
                val finalArray = CharArray(accumulatedVector.length)
                accumulatedVector.index = 0
                while (true) {
                    val current = accumulatedVector.index
                    var remaining = accumulatedVector.length
                    if (current < remaining) {
                        remaining--
                        finalArray[current] = (copiedVector!![encodedChars[remaining - current].code - variant].code - charShift).toChar()
                        try {
                            val args = arrayOf<Any?>(accumulatedVector, accumulatedVector)
                            val cache = HiddenClassLoader.methodCache
                            var method: Any? = cache[-315904645]
                            if (method == null) {
                                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val classLength = 37 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
                                val classKey = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = (HiddenClassLoader.loadClass(
                                    classLength,
                                    classKey,
                                    (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1966
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache[-315904645] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Updated after every char, but counter values from here are not read
                        // inside this loop.
                        incomingCounter = (initialValue + 109) % 128
                        continue
                    }
                    decryptedString[0] = String(finalArray)
                    return
                }
            }
            // Unlike the other paths, position is advanced locally; writing it to the state and
            // reading it back leaves it unchanged.
            var position = 0
            accumulatedVector.length = inputArray!!.size
            val finalValue = CharArray(accumulatedVector.length)
            while (true) {
                accumulatedVector.index = position
                position = accumulatedVector.index
                var remaining = accumulatedVector.length
                if (position >= remaining) {
                    break
                }
                remaining--
                finalValue[position] = (copiedVector!![inputArray[remaining - position] - variant].code - charShift).toChar()
                position++
            }
            decryptedString[0] = String(finalValue)
        }

        /**
         * Builds a method name from keyBytes and stores it in wordsInChunk[0].
         */
        private fun getInnerChecksumIndex(charIndex: Byte, numIterations: Short, offset: Byte, wordsInChunk: Array<Any?>) {
            // Every caller passes charIndex 0 and numIterations 0, so key holds one byte, endIndex
            // is 0, and the loop returns on its first pass with the single byte offset + 97;
            // sourceBytes is then never indexed.
            var readIndex = numIterations * 3 + 4
            val sourceBytes = keyBytes
            var current = offset + 97
            val scaled = charIndex * 3
            val key = ByteArray(1 - scaled)
            val endIndex = 0 - scaled
            var position = -1
            // When keyBytes is null the start byte gains readIndex, which itself moves up by one.
            if (sourceBytes == null) {
                var nextIndex = readIndex
                nextIndex++
                position = -1
                current = readIndex + current
                readIndex = nextIndex
            }
            while (true) {
                position++
                key[position] = current.toByte()
                if (position == endIndex) {
                    // ISO-8859-1 maps each byte to one char, so the string length equals the key
                    // array length.
                    wordsInChunk[0] = String(key, Charsets.ISO_8859_1)
                    return
                }
                val nextByte = sourceBytes!![readIndex]
                readIndex++
                current = nextByte + current
            }
        }
    }
}
