/*
 * Creates TRACKING parameters that hold one integer under a single key name kept in the companion.
 */
package app.ble.session

/** Tracking parameters that carry a single integer value. */
class TrackingKeys(value: Int) : DefaultParameters(
    Event.KeyType.TRACKING,
    keyName() to value,
) {
    companion object {
        private var keyName: String = StringDecoder.decode(
            "",
            (TertiaryCharKey.value() xor 0xe2ad92b4.toInt()).toChar(),
            (SecondaryCharKey.value() xor 0xb6197161.toInt()).toChar(),
        )

        /**
         * Property initializers and init blocks run in declaration order, so this value replaces
         * the one above, and keyName() returns it.
         */
        init {
            keyName = StringDecoder.decodeExtended(
                "",
                (PrimaryCharKey.value() xor 0xc160dc04.toInt()).toChar(),
                (PrimaryCharKey.value() xor 0xc160dca6.toInt()).toChar(),
                (SecondaryCharKey.value() xor 0xb6197160.toInt()).toChar(),
            )
        }

        fun keyName(): String = keyName
    }
}
