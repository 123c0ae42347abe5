/*
 * Builds TLS objects that trust only one embedded certificate and accept only hosts that contain a
 * marker string. createSocketFactory and trustManager both call loadKeyStore, which creates an
 * empty key store and adds the certificate parsed by loadCertificate. The trust managers from that
 * store either back a new SSL context or are returned directly. hostnameVerifier returns a check
 * that combines containsMarker with the platform's default verifier. The protocol name, alias,
 * certificate text, factory type, marker and error prefix all come from decodeString, which reads
 * slices of decodedChars filled once in init.
 */
package com.selbevia.origo.network.pinning

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.cipher.runtime.DecodeCursor
import com.cipher.runtime.cache.ReflectionCache
import java.io.ByteArrayInputStream
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.Arrays
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object CertificatePinning {

    /**
     * Byte table read by decodeMethodName; init sets it to an empty array, so it is not null
     * afterwards.
     */
    @JvmField
    val stringBytes: ByteArray?

    @JvmField
    val stringBase: Int

    /**
     * Character table that decodeString indexes at offset plus position; lateinit, so
     * initDecodedChars in init must run before any decodeString call.
     */
    private lateinit var decodedChars: CharArray
    /**
     * Passed as the third long argument of the second reflective transform in decodeString.
     */
    private var seedLong: Long = 0L
    private var stateA: Int = 0
    private var stateB: Int = 0

    /**
     * Shared by most methods here; each update adds a constant to the other counter and reduces
     * modulo 128, keeping both in 0..127.
     */
    @JvmField
    internal var counterA: Int = 0

    @JvmField
    internal var counterB: Int = 0

    init {
        stringBytes = byteArrayOf()
        stringBase = 195
        stateA = 0
        stateB = 1
        counterA = 0
        counterB = 1
        initDecodedChars()
        android.os.Process.myTid()
        SystemClock.elapsedRealtime()
        SystemClock.uptimeMillis()
        // counterB is 1 here, so next is 6, counterA becomes 6, and the even value skips the
        // branch below.
        val next = counterB + 5
        counterA = next % 128
        if (next % 2 != 0) {
            val unused = 81 / 0
        }
    }

    /**
     * Each call builds a new context and key store and parses the certificate again; the null key
     * managers mean no client certificate, and the null random source selects the default.
     */
    @Throws(KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class)
    @JvmStatic
    fun createSocketFactory(): SSLSocketFactory {
        counterA = (counterB + 45) % 128

        val protocol = decodeString(
            Gravity.getAbsoluteGravity(0, 0).toChar(),
            ViewConfiguration.getWindowTouchSlop() shr 8,
            (ViewConfiguration.getScrollBarSize() shr 8) + 7
        ).intern()
        val sslContext = SSLContext.getInstance(protocol)

        val store = loadKeyStore()
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Initialising with this store makes its single entry the only trust anchor, so system
        // certificate authorities are not consulted.
        trustManagerFactory.init(store)
        sslContext.init(null, trustManagerFactory.trustManagers, null)

        val socketFactory = sslContext.socketFactory
        counterB = (counterA + 93) % 128

        return socketFactory
    }

    // Key store holding only the embedded certificate.
    private fun loadKeyStore(): KeyStore {
        counterA = (counterB + 53) % 128

        // load(null, null) creates an empty store; setCertificateEntry on a store that was never
        // loaded throws KeyStoreException.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        keyStore.load(null, null)
        val certificate = loadCertificate()

        val volume = AudioTrack.getMaxVolume()
        keyStore.setCertificateEntry(
            decodeString(
                (Gravity.getAbsoluteGravity(0, 0) + 50865).toChar(),
                ExpandableListView.getPackedPositionType(0L) + 7,
                (if (volume > 0.0f) 1 else if (volume == 0.0f) 0 else -1) + 1
            ).intern(), certificate
        )

        val next = counterB + 89
        counterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }

        return keyStore
    }

    /**
     * Encodes the decoded certificate text as UTF-8 bytes and parses them with a
     * CertificateFactory of the decoded type; malformed text makes generateCertificate throw
     * CertificateException.
     */
    private fun loadCertificate(): Certificate {
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val certificateText = decodeString(
            (313 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
            SystemClock.elapsedRealtime().compareTo(0L) + 8,
            (ViewConfiguration.getScrollBarSize() shr 8) + 2399
        ).intern()
        val input = ByteArrayInputStream(certificateText.toByteArray(StandardCharsets.UTF_8))

        // use closes the stream even when parsing throws.
        val certificate = input.use {
            CertificateFactory.getInstance(
                decodeString(
                    View.combineMeasuredStates(0, 0).toChar(),
                    ExpandableListView.getPackedPositionType(0L) + 2408,
                    View.resolveSize(0, 0) + 5
                ).intern()
            )
                .generateCertificate(it)
        }

        counterA = (counterB + 55) % 128
        counterB = (counterA + 67) % 128

        return certificate
    }

    /**
     * Builds the trust managers from the same one-entry key store, and returns the only one when
     * it is an X509TrustManager.
     */
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class)
    fun trustManager(): X509TrustManager {

        val keyStore = loadKeyStore()
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)
        val trustManagers = trustManagerFactory.trustManagers

        if (trustManagers != null) {
            val next = counterB + 107
            var state = next % 128
            counterA = state
            // Any count other than exactly one, or a single manager of another type, falls through
            // to the exception below.
            if (trustManagers.size == 1) {
                state += 43
                counterB = state % 128
                val manager = trustManagers[0]
                if (manager is X509TrustManager) {
                    return manager
                }
            }
        }

        // Arrays.toString gives "null" for a null array, so the message is built even when no
        // managers were returned.
        val description = Arrays.toString(trustManagers)
        val message = StringBuilder(50)
            .append(
                decodeString(
                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                    2413 - View.getDefaultSize(0, 0),
                    View.MeasureSpec.getSize(0) + 34
                ).intern()
            )
            .append(description)
            .toString()
        throw RuntimeException(message)
    }

    @JvmStatic
    fun hostnameVerifier(): HostnameVerifier {

        counterB = (counterA + 105) % 128

        // The && short-circuits, so the default verifier runs only for hostnames that contain the
        // marker.
        val verifier = HostnameVerifier { hostname, session ->
            val next = counterA + 49
            counterB = next % 128
            val parity = next % 2
            // The pinned host must also hold a certificate issued for its name (the standard check).
            val matches = containsMarker(hostname) &&
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            if (parity == 0) {
                val unused = 96 / 0
            }
            val after = counterB + 11
            counterA = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            matches
        }

        counterA = (counterB + 121) % 128

        return verifier
    }

    /**
     * Case-sensitive substring test, so a host passes whether the marker is its whole name or only
     * part of it.
     */
    private fun containsMarker(hostname: String): Boolean {
        counterA = (counterB + 7) % 128

        // decodedChars holds 2472 chars; when both clock readings are positive, offset is 2447 and
        // length 25, so the slice ends at index 2471, the last slot.
        val marker = decodeString(
            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
            2448 - SystemClock.elapsedRealtime().compareTo(0L),
            26 - SystemClock.elapsedRealtimeNanos().compareTo(0L)
        ).intern()
        val matches = hostname.contains(marker)

        val next = counterB + 63
        counterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return matches
    }

    // Decodes a string from the embedded character table through reflective helpers.
    private fun decodeString(
        key: Char,
        offset: Int,
        length: Int
    ): String {
        // The loops below depend on the reflective advance call to raise cursor.index; the code
        // here never changes it inside the loop.
        val cursor = DecodeCursor()
        val values = LongArray(length)
        cursor.index = 0
        stateA = (stateB + 109) % 128

        // First pass: each char goes through two reflective transforms, and the long results are
        // stored in values.
        while (cursor.index < length) {
            stateA = (stateB + 29) % 128
            val index = cursor.index
            // offset plus length must not exceed 2472, or this read throws
            // ArrayIndexOutOfBoundsException.
            val encoded = decodedChars[offset + index]
            val methodCache = ReflectionCache.methodCache

            val transformed: Long = try {
                // Each Method is looked up once and stored under a fixed key in the shared
                // ReflectionCache.methodCache; later calls skip loadClass and getMethod.
                var method = methodCache[2064651273]
                if (method == null) {
                    val scale = TypedValue.complexToFloat(0)
                    val type = ReflectionCache.loadClass(
                        55 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                        482 - (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1)
                    ) as Class<*>
                    method = type.getMethod(decodeMethodName(0, 0, -1), Int::class.javaPrimitiveType)
                    methodCache[2064651273] = method
                }
                (method as Method).invoke(null, encoded.code) as Long
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions from the target in InvocationTargetException;
                // rethrowing the cause surfaces the original exception.
                throw e.cause ?: e
            }

            val result: Long = try {
                var method = methodCache[-1386265620]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        android.os.Process.getElapsedCpuTime().compareTo(0L) + 18,
                        (35703 - View.getDefaultSize(0, 0)).toChar(),
                        201 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                    ) as Class<*>
                    val longType = Long::class.javaPrimitiveType
                    method = type.getMethod(
                        decodeMethodName(55, 0, -1),
                        longType,
                        longType,
                        longType,
                        Int::class.javaPrimitiveType
                    )
                    methodCache[-1386265620] = method
                }
                (method as Method).invoke(null, transformed, index.toLong(), seedLong, key.code) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            values[index] = result

            // Advances the cursor.
            try {
                var method = methodCache[-1618118462]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        TextUtils.getOffsetAfter("", 0) + 19,
                        (51225 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                        View.resolveSize(0, 0) + 1008
                    ) as Class<*>
                    method = type.getMethod(decodeMethodName(51, 0, -1), Any::class.java, Any::class.java)
                    methodCache[-1618118462] = method
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Second pass: toInt().toChar() keeps only the low 16 bits, so 65601 (0x10041) becomes
        // char code 65.
        val chars = CharArray(length)
        // The first pass left the index at length, so it must be reset before the second pass.
        cursor.index = 0
        while (cursor.index < length) {
            val index = cursor.index
            chars[index] = values[index].toInt().toChar()

            // Advances the cursor.
            try {
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[-1618118462]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 19,
                        (51225 - Color.argb(0, 0, 0, 0)).toChar(),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1008
                    ) as Class<*>
                    method = type.getMethod(decodeMethodName(51, 0, -1), Any::class.java, Any::class.java)
                    methodCache[-1618118462] = method
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        return String(chars)
    }

    // Builds a reflective method name from the byte table.
    private fun decodeMethodName(first: Byte, count: Int, start: Byte): String {
        // length is 1 - 4 * count; every call here passes count 0, so one byte, 122 - first, is
        // written and the loop returns before it reads the table.
        val table = stringBytes
        var position = start + 4
        var value = 122 - first
        val length = 1 - count * 4
        val result = ByteArray(length)
        var written: Int
        // stringBytes is set in init, so only the else branch is taken.
        if (table == null) {
            value += position
            written = 0
        } else {
            written = 0
        }
        while (true) {
            result[written] = value.toByte()
            written++
            position++
            if (written == length) {
                // The hibyte constructor forms each char as (0 << 8) | (byte & 0xff), which maps
                // each byte to a code from 0 to 255.
                return java.lang.String(result, 0).toString()
            }
            value += table!![position]
        }
    }

    /**
     * Each char comes from two consecutive bytes, high byte first, because ByteBuffer defaults to
     * big-endian; filling 2472 chars needs 4944 bytes.
     */
    private fun initDecodedChars() {
        val chars = CharArray(2472)
        ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 2472)
        decodedChars = chars
        // Read only by decodeString, as the seed argument of the second transform.
        seedLong = -3204051151859909169L
    }
}
