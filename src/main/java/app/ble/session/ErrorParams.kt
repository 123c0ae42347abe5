/*
 * Builds error-logging parameters: a level-derived event key, an error code and a value entry. The
 * entry names are companion fields, which are set the first time the companion is used, before any
 * constructor runs.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

/**
 * Parameters for logging an error.
 */
class ErrorParams : DefaultParameters {

    /**
     * Without an InternalErrorCode, the value entry is 0.
     */
    constructor(code: Int, level: Int) : super(
        levelKey(level),
        codeKey to code,
        valueKey to 0,
    )

    /**
     * Here the value is the error code's enum name.
     */
    constructor(code: Int, level: Int, errorCode: InternalErrorCode) : super(
        levelKey(level),
        codeKey to code,
        valueKey to errorCode.name,
    )

    companion object {
        private const val MAX_LEVEL = 2

        private var codeKey: String = StringDecoder.decodeExtended(
            "",
            (TertiaryCharKey.value() xor 0xe2ad9229.toInt()).toChar(),
            (TertiaryCharKey.value() xor 0xe2ad9253.toInt()).toChar(),
            (PrimaryCharKey.value() xor 0xc160dc99.toInt()).toChar(),
        )
        private var valueKey: String = StringDecoder.decodeExtended(
            "",
            (TertiaryCharKey.value() xor 0xe2ad92fb.toInt()).toChar(),
            (PrimaryCharKey.value() xor 0xc160dcbd.toInt()).toChar(),
            (QuaternaryCharKey.value() xor 0x478fad1c).toChar(),
        )

        // This block runs after the property initializers above, so these decoded names replace
        // the first ones and are the names the constructors see.
        init {
            codeKey = StringDecoder.decode(
                "",
                (PrimaryCharKey.value() xor 0xc160dc79.toInt()).toChar(),
                (TertiaryCharKey.value() xor 0xe2ad92d3.toInt()).toChar(),
            )
            valueKey = StringDecoder.decode(
                "",
                (QuaternaryCharKey.value() xor 0x478fad8d).toChar(),
                (TertiaryCharKey.value() xor 0xe2ad92d3.toInt()).toChar(),
            )
        }

        // Levels above 2 become OVER_LIMIT. Any other level, including zero and negatives, is
        // appended to a decoded prefix, so level 1 looks up the prefix plus "1".
        private fun levelKey(level: Int) = when {
            level > MAX_LEVEL -> Event.KeyType.OVER_LIMIT
            else -> Event.KeyType.fromName(
                StringDecoder.decode(
                    "",
                    (TertiaryCharKey.value() xor 0xe2ad9228.toInt()).toChar(),
                    (PrimaryCharKey.value() xor 0xc160dc9c.toInt()).toChar(),
                ) + level,
            )
        }
    }
}
