/*
 * Keeps a byte-array key in SharedPreferences as a hex string, generating and saving one when no
 * stored entry is found. The key property calls loadOrCreateKey on every read instead of caching
 * the bytes. Companion-object counters are checked and reset by fixed arithmetic along the way;
 * they are static fields, so all instances share them.
 */
package app.ble.session

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.seos.access.internal.util.HexUtils

class KeyStorage(context: Context, private val preferences: SharedPreferences) : ContextAdapter(context) {
    /**
     * commit is used instead of apply because its Boolean result decides whether to throw, and
     * this annotation silences the lint warning about that.
     */
    @SuppressLint("ApplySharedPref")
    fun loadOrCreateKey(): ByteArray {
        val maskA = CharMaskA.maskA()
        val current = counter
        // On the first call (counter 53, increment 1, expected 0), (1+53)*53 = 2862 is even, so
        // the remainder 0 matches and nothing is reset.
        if ((increment + current) * current % returnTwoValue() != expected) {
            counter = returnSeventyTwo()
            expected = 54
        }
        // getString returns null when the entry is absent, which sends control to the
        // generate-and-store branch.
        val string = preferences.getString(StringDecoder.decode("", (maskA xor 0x478fad6a).toChar(), (CharMaskC.maskC() xor 0xe2ad92d6.toInt()).toChar()), null)


        return if (string != null) {
            val f = HexUtils.toBytes(string)
            val updated = counter
            if (updated * (increment + updated) % modulus != 0) {
                counter = returnSeventyTwo()
                expected = returnSeventyTwo()
            }
            f
        } else {
            val m = generateKey()

            val ok: Boolean = preferences.edit().putString(
                StringDecoder.decode("", (CharMaskB.maskB() xor 0xb6197193.toInt()).toChar(), (CharMaskB.maskB() xor 0xb6197161.toInt()).toChar()), HexUtils.toHex(m)).commit()

            // commit writes synchronously and reports success, so a failed write throws rather
            // than returning a key that was not saved.
            if (!ok) {
                throw ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED)
            }
            m
        }
    }

    /**
     * A read may generate and write a new key when none is stored, and may throw ApiException if
     * that write fails.
     */
    override val key: ByteArray
        get() {
            val keyElements = loadOrCreateKey()
            val current = counter
            val step = increment
            val divisor = modulus
            val result = (current + step) * current % divisor
            val target = expected
            if (result != target) {
                if ((step + current) * current % divisor != target) {
                    counter = returnSeventyTwo()
                    expected = returnSeventyTwo()
                }
                counter = 26
                expected = returnSeventyTwo()
            }
            return keyElements
        }

    companion object defaults {
        // Counters that only feed the arithmetic checks; they do not affect the stored key.
        @JvmField
        var modulus: Int = 2

        @JvmField
        var counter: Int = 0

        @JvmField
        var expected: Int = 0

        @JvmField
        var increment: Int = 0

        @JvmField
        val preferenceKey: String

        /**
         * Runs once at class load; with increment 1, (72+1)*72 = 5256 is even, so expected stays 0
         * and increment stays 1 before preferenceKey is built from three chars.
         */
        init {
            increment = 1
            counter = 53
            val first = (CharMaskB.maskB() xor 0xb6197120.toInt()).toChar()
            val second = (CharMaskA.maskA() xor 0x478fadff).toChar()
            if ((returnSeventyTwo() + increment) * returnSeventyTwo() % returnTwoValue() != expected) {
                expected = 51
            }
            val third = (CharMaskC.maskC() xor 0xe2ad92d0.toInt()).toChar()
            val seventyTwo = returnSeventyTwo()
            if (seventyTwo * (increment + seventyTwo) % modulus != 0) {
                increment = returnSeventyTwo()
            }
            preferenceKey = StringDecoder.decodeTriple("", first, second, third)
        }

        @JvmStatic
        fun returnSeventyTwo(): Int {
            return 72
        }

        @JvmStatic
        fun returnTwoValue(): Int {
            return 2
        }
    }
}
