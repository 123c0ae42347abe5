/*
 * Builds an event parameter set of kind API_EXCEPTION from an optional ApiException and an
 * optional integer. It stores a composed message and the exception's error-code name under two
 * keys held in the companion object. When an integer is given, the message places it between two
 * decoded fragments and appends the exception's description. Each part falls back to an empty
 * string when its input is null. toMap ignores these values and reports a single fixed count.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.internal.util.ApiException

import java.util.Collections

/**
 * Both arguments may be null: with both null, both stored values are empty strings, and an
 * exception whose errorCode is null still gives an empty code name.
 */
class ApiExceptionInfo(
    e: ApiException?,
    integer: Int? = null
) : DefaultParameters(
    keyType = Event.KeyType.API_EXCEPTION,
    messageKey to (
            (if (integer == null)
                ""
            else
                BrokenStringGenerator.decode(
                    "",
                    (CharMaskC.mask() xor 0xc160dc8f.toInt()).toChar(),
                    (CharMaskA.mask() xor 0x478fad1e).toChar()
                ) + integer +
                        BrokenStringGenerator.decodeExtended(
                            "",
                            (CharMaskB.mask() xor 0xb6197131.toInt()).toChar(),
                            (CharMaskD.mask() xor 0xe2ad92b3.toInt()).toChar(),
                            (CharMaskC.mask() xor 0xc160dc9e.toInt()).toChar()
                        )
                    ) +
                    (e?.let { ExceptionMessages.describe(it) } ?: "")),
    errorCodeKey to (e?.let { it.errorCode?.name } ?: "")) {

    // Returns the same one-entry map every time, numberKey mapped to 1, whatever exception or
    // integer the instance was built with; singletonMap makes it immutable.
    override fun toMap(): Map<String, Number> {
        return Collections.singletonMap(
            numberKey,
            1
        )

    }

    companion object {
        private var errorCodeKey: String = BrokenStringGenerator.decode(
            "",
            (CharMaskB.mask() xor 0xb6197135.toInt()).toChar(),
            (CharMaskC.mask() xor 0xc160dc9d.toInt()).toChar()
        )
        private var messageKey: String = BrokenStringGenerator.decode(
            "",
            (CharMaskA.mask() xor 0x478fadb8).toChar(),
            (CharMaskA.mask() xor 0x478fad1c).toChar()
        )
        private var numberKey: String = BrokenStringGenerator.decode(
            "",
            (CharMaskD.mask() xor 0xe2ad9227.toInt()).toChar(),
            (CharMaskC.mask() xor 0xc160dc9f.toInt()).toChar()
        )

        /**
         * Runs after the property initializers above, so the values assigned here replace theirs
         * and are the ones the constructor and toMap read.
         */
        init {
            errorCodeKey = BrokenStringGenerator.decodeExtended(
                "",
                (CharMaskC.mask() xor 0xc160dc01.toInt()).toChar(),
                (CharMaskB.mask() xor 0xb61971c8.toInt()).toChar(),
                (CharMaskA.mask() xor 0x478fad1a).toChar()
            )

            messageKey = BrokenStringGenerator.decode(
                "",
                (CharMaskA.mask() xor 0x478fadc5).toChar(),
                (CharMaskA.mask() xor 0x478fad1a).toChar()
            )
            numberKey = BrokenStringGenerator.decodeExtended(
                "",
                (CharMaskD.mask() xor 0xe2ad9281.toInt()).toChar(),
                (CharMaskC.mask() xor 0xc160dc4f.toInt()).toChar(),
                (CharMaskD.mask() xor 0xe2ad92d0.toInt()).toChar()
            )

        }
    }

}
