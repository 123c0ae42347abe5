/*
 * Sends a request built from a string through ApiClient and turns the HTTP outcome into one
 * onResult call on an ApiCallback. requestData wraps the string in a RequestEndpoint and passes
 * ApiClient a lambda. When a response arrives, the lambda parses its body with Gson into an
 * ApiResponse; otherwise it forwards the client's message. Both routes go through Reporter.report,
 * whose mask argument decides whether the data, the message or neither reaches the callback. The
 * object and the Reporter companion keep plain mutable counters that every call rewrites, and the
 * companion runs initKeys before any of its methods can read encodedData.
 */
package com.selbevia.origo.network.provider

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.codec.runtime.CodecState
import com.codec.runtime.cache.ReflectionCache
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.selbevia.origo.api.OrigoMobileKeysApiErrorCode
import com.selbevia.origo.network.ApiClient
import com.selbevia.origo.network.apiendpoint.RequestEndpoint
import com.selbevia.origo.network.model.ApiResponse
import java.lang.reflect.Method

/**
 * As a Kotlin object this is a single instance, so counter and lastIndex are shared by every
 * requestData call.
 */
object OrigoDataProvider {

    // Control-flow counters; the branches they guard are never taken.
    private var counter = 1
    private var lastIndex = 0

    @JvmStatic
    fun requestData(s: String, callback: ApiCallback) {
        // The lambda gets the status code, an okhttp3 response that may be null, and a message.
        // Each run reaches exactly one of the two report calls below.
        ApiClient.getInstance().execute(RequestEndpoint(s)) { statusCode, response, message ->
            val mixed = counter
            val masked = mixed and 0x6d
            // (a and b) + ((a xor b) or (a and b)) equals (a and b) + (a or b), which is a + b. So
            // flow is counter + 109; with counter at its initial 1, flow is 110 and lastIndex
            // becomes 110.
            val flow = masked + ((mixed xor 0x6d) or masked)
            lastIndex = flow % 128
            if (flow % 2 != 0) {
                val trap = 63 / 0
            }
            if (response != null) {
                // serializeNulls only changes how nulls are written, so for this fromJson call it
                // parses like a default Gson.
                val gson = GsonBuilder().serializeNulls().create()
                // A body that is not the server's JSON (an error page) gives no data, not an exception.
                val result: ApiResponse? = try {
                    // string() reads and closes the body, so the body can be consumed only once. A
                    // null body fails at the !! before parsing. Gson returns null for an empty
                    // body, and an IOException from string() is not caught here.
                    gson.fromJson(response.body!!.string(), ApiResponse::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                // Mask 4 sets only bit 4, so the parsed result passes through and the null message
                // is replaced with "" instead of being dereferenced.
                ApiCallback.Reporter.report(
                    callback,
                    OrigoMobileKeysApiErrorCode.origoApiErrorCode(statusCode),
                    result,
                    null,
                    4,
                    null
                )
                val last = lastIndex
                // (a and 56) + (a or 56) is a + 56, so next is lastIndex + 55. From 110 this gives
                // 165, and counter becomes 165 % 128 = 37.
                val next = (last and 0x38) + (last or 0x38) - 1
                counter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                // This label leaves only the lambda, so the no-response report below is skipped
                // for this result.
                return@execute
            }
            // Mask 2 clears the data, which is already null, and keeps the message. That message
            // must be non-null here, or report fails at s!!.
            ApiCallback.Reporter.report(
                callback,
                OrigoMobileKeysApiErrorCode.origoApiErrorCode(statusCode),
                null,
                message,
                2,
                null
            )
            val last = lastIndex
            // (-(x)).inv() is x - 1, so the expression is 2(a or b) - (a xor b), which is a + b.
            // Next is therefore lastIndex + 33; from 110 that is 143, leaving counter at 15.
            val next = ((last or 0x21) shl 1) - (-(last xor 0x21)).inv() - 1
            counter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
        // This runs as soon as execute returns; whether that is before or after the lambda depends
        // on ApiClient. With counter at 1, next is 102 and lastIndex becomes 102.
        val next = counter + 101
        lastIndex = next % 128
        if (next % 2 != 0) {
            val trap = 84 / 0
        }
    }

    /** Receives a raw HTTP result, forwarded by [EndpointResponseListener]. */
    fun interface ResponseCallback {
        /**
         * Being a fun interface, this can be supplied as a Kotlin lambda or a Java lambda.
         */
        fun onResponse(statusCode: Int, response: okhttp3.Response?, description: String?)
    }

    /**
     * Forwards the arguments unchanged, so callers can route a raw result through a static entry
     * point.
     */
    @JvmStatic
    fun handleResponse(callback: ResponseCallback, statusCode: Int, response: okhttp3.Response?, desc: String?) =
        callback.onResponse(statusCode, response, desc)

    interface ApiCallback {
        // The message is never null here: report passes either "" or a value already checked with
        // !!.
        fun onResult(code: OrigoMobileKeysApiErrorCode, data: Any?, message: String)

        class Reporter {

            companion object {
                /**
                 * Read by decodeString and by decodeChars. initKeys assigns it when the companion
                 * initializes.
                 */
                var encodedData: ByteArray? = null

                var keyValue: Int = 0

                @JvmStatic
                private var counterPrimary = 0

                @JvmStatic
                private var counterSecondary = 1

                @JvmStatic
                private var position = 0

                @JvmStatic
                private var index = 1

                @JvmStatic
                private var seed = -506604013

                /**
                 * initKeys runs first, so encodedData and keyValue are set before report can be
                 * called. The assignments after it give the counters the same values as their
                 * declarations.
                 */
                init {
                    initKeys()

                    counterPrimary = 0
                    counterSecondary = 1
                    position = 0
                    index = 1
                    seed = -506604013
                }

                /**
                 * Delivers a result to [outline]. Bit 2 of [mask] replaces [o] with null,
                 * bit 4 replaces [s] with an empty string.
                 * @param marker must be null, otherwise the call is rejected
                 */
                @JvmStatic
                fun report(
                    outline: ApiCallback,
                    code: OrigoMobileKeysApiErrorCode,
                    o: Any?,
                    s: String?,
                    mask: Int,
                    marker: Any?
                ) {
                    var current = position
                    // Position is written only by init, where it is set to 0, so this sets index
                    // to 21.
                    index = (current + 21) % 128
                    // Only a null marker delivers a result. Both calls in requestData pass null,
                    // so they never reach the throwing branch.
                    if (marker == null) {
                        var data = o
                        if (mask and 2 != 0) {
                            // With position at 0, index becomes 107.
                            current += 107
                            index = current % 128
                            data = null
                        }
                        // A message is required unless bit 4 is set; without that bit, a null s
                        // throws a NullPointerException.
                        outline.onResult(code, data, if (mask and 4 != 0) "" else s!!)
                        return
                    }
                    // A non-null marker never reaches the callback. The decode parameters come
                    // from platform values, and the decoded text becomes the message of an
                    // UnsupportedOperationException.
                    val length = 85 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                    val rotation = (ViewConfiguration.getFadingEdgeLength() shr 16) + 74
                    val shift = -16777005 - Color.rgb(0, 0, 0)
                    val decoded = arrayOfNulls<Any>(1)
                    decodeChars(
                        length, rotation, false, shift,
                        "",
                        decoded
                    )
                    val text = (decoded[0] as String).intern()
                    throw UnsupportedOperationException(text)
                }

                // Decodes an obfuscated string into output[0].
                private fun decodeChars(
                    parameterCount: Int,
                    reverse: Int,
                    xorWith42: Boolean,
                    shift: Int,
                    input: String?,
                    output: Array<Any?>
                ) {
                    val inputString = input?.toCharArray()
                    val vars = CodecState()
                    // The output buffer has parameterCount slots, and the input must be at least
                    // that long or inputString!![slot] throws.
                    var currentList = CharArray(parameterCount)
                    vars.index = 0

                    while (vars.index < parameterCount) {
                        val slot = vars.index
                        counterPrimary = (counterSecondary + 123) % 128
                        vars.current = inputString!![slot]
                        // Each character is first offset by shift. That value is then replaced by
                        // a reflective static call that takes the offset code and seed and returns
                        // a Char.
                        val shifted = (shift + vars.current.code).toChar()
                        currentList[slot] = shifted
                        val seedValue = seed
                        val methods = ReflectionCache.methods
                        val charValue: Char = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = seedValue
                            args[0] = shifted.code
                            // Resolved methods are cached in ReflectionCache.methods under a fixed
                            // key, so the class lookup and getMethod run only once per key.
                            var method: Any? = methods[1378680434]
                            if (method == null) {
                                val target = ReflectionCache.resolveClass(
                                    TextUtils.getOffsetAfter("", 0) + 34,
                                    ((ViewConfiguration.getScrollBarSize() shr 8) + 25059).toChar(),
                                    313 - ExpandableListView.getPackedPositionGroup(0L)
                                ) as Class<*>
                                val first = encodedData!![2]
                                val second = first
                                val nameHolder = arrayOfNulls<Any>(1)
                                // The same byte of encodedData supplies all three decodeString
                                // arguments.
                                decodeString(first.toInt(), second.toShort(), second.toShort(), nameHolder)
                                val methodName = nameHolder[0] as String
                                method = target.getMethod(
                                    methodName,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                methods[1378680434] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Rethrowing the cause unwraps the InvocationTargetException from
                            // Method.invoke, so callers see the invoked method's own exception.
                            throw e.cause ?: e
                        }
                        currentList[slot] = charValue
                        try {
                            // Nothing in this loop increments vars.index, so the loop ends only if
                            // this call, given vars twice, advances it.
                            val args = arrayOf<Any?>(vars, vars)
                            var method: Any? = methods[-1276556531]
                            if (method == null) {
                                val length = 23 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                                val minVolume = AudioTrack.getMinVolume()
                                method = (ReflectionCache.resolveClass(
                                    length,
                                    (11788 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                                    ViewConfiguration.getScrollBarSize() shr 8
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                methods[-1276556531] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }

                    if (reverse > 0) {
                        vars.rotation = reverse
                        val result = CharArray(parameterCount)
                        currentList.copyInto(result, 0, 0, parameterCount)
                        // This rotates left by reverse, which must not exceed parameterCount, or
                        // copyInto throws. With parameterCount 5 and reverse 2, "abcde" becomes
                        // "cdeab": "ab" moves to slots 3 and 4, and "cde" moves to slots 0 to 2.
                        result.copyInto(currentList, parameterCount - vars.rotation, 0, vars.rotation)
                        result.copyInto(currentList, 0, vars.rotation, parameterCount)

                        counterSecondary = (counterPrimary + 73) % 128
                    }
                    if (xorWith42) {
                        val result = CharArray(parameterCount)
                        vars.index = 0

                        while (vars.index < parameterCount) {
                            val slot = vars.index
                            // Fills result in reverse order, so "cdeab" becomes "baedc". As in the
                            // first loop, progress depends on the reflective call advancing
                            // vars.index.
                            result[slot] = currentList[parameterCount - slot - 1]
                            try {
                                val args = arrayOf<Any?>(vars, vars)
                                val methods = ReflectionCache.methods
                                var method: Any? = methods[-1276556531]
                                if (method == null) {
                                    val length = android.os.Process.getGidForName("") + 24
                                    val elapsedRealtime = SystemClock.elapsedRealtime()
                                    method = (ReflectionCache.resolveClass(
                                        length,
                                        ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                                                + 11787).toChar(),
                                        ViewConfiguration.getLongPressTimeout() shr 16
                                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                    methods[-1276556531] = method
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }

                            counterSecondary = (counterPrimary + 125) % 128
                        }
                        currentList = result
                    }
                    output[0] = String(currentList)
                }

                private fun decodeString(p0: Int, p1: Short, p2: Short, p3: Array<Any?>) {
                    val encodedData = encodedData

                    // The output has p1 * 4 + 1 bytes. Reads from encodedData start at index 4 -
                    // p2 * 4, because readIndex is incremented before each read.
                    val arraySize = p1 * 4 + 1
                    var readIndex = 3 - p2 * 4
                    // The first byte is p0 * 2 + 120, and each later byte is the previous value
                    // minus the next encodedData byte. Values are truncated to their low 8 bits
                    // when stored.
                    var value = p0 * 2 + 120
                    val temp = ByteArray(arraySize)
                    var index = 0

                    // When no table is present, the start value is lowered by the output length.
                    if (encodedData == null) {
                        value += -arraySize
                    }
                    while (true) {
                        val next = index + 1
                        temp[index] = value.toByte()
                        readIndex++
                        if (next == arraySize) {
                            // The deprecated String(bytes, hibyte) constructor makes each char the
                            // unsigned byte with a zero high byte. With p0, p1 and p2 all 0, the
                            // result is one char of value 120 and nothing is read from the table.
                            p3[0] = java.lang.String(temp, 0)
                            return
                        }
                        value += -encodedData!![readIndex]
                        index = next
                    }
                }

                /**
                 * Called only from the companion init, before the counters are reset.
                 */
                private fun initKeys() {
                    encodedData = byteArrayOf()
                    keyValue = 218
                }
            }
        }
    }
}
