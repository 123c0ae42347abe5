/*
 * A STRING_LIST parameter set that stores the given list under a single decoded key; the companion
 * also publishes a decoded text constant.
 */
package app.ble.session

class StringListError : DefaultParameters {

    constructor(list: List<String>) : super(
        Event.KeyType.STRING_LIST,
        (BrokenStringGenerator.decodeExtended(
            "",
            (CharMaskC.mask() xor 0xc160dc74.toInt()).toChar(),
            (CharMaskB.mask() xor 0xb6197169.toInt()).toChar(),
            (CharMaskA.mask() xor 0x478fad19).toChar()
        ) to list)
    )

    companion object {
        // @JvmField exposes EMPTY_TEXT to Java callers as a plain static field instead of through
        // a getter.
        @JvmField
        val EMPTY_TEXT: String = BrokenStringGenerator.decode(
            "",
            (CharMaskC.mask() xor 0xc160dc89.toInt()).toChar(),
            (CharMaskA.mask() xor 0x478fad19).toChar()
        )
    }
}
