/*
 * Event of the DISABLED key type whose default parameters map one key, held in the companion, to
 * -1.
 */
package app.ble.session

class DisabledFlag : DefaultParameters(Event.KeyType.DISABLED) {
    /**
     * The map is rebuilt on each read, so it always uses the key's value at that moment.
     */
    override val defaultParameters: Map<String, Number> get() = mapOf(DISABLED to -1)

    companion object {
        // The starting key is built at class load from characters that helper calls return, each
        // XORed with a constant.
        var DISABLED: String = u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
            "",
            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971e6.toInt()).toChar(),
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d8.toInt()).toChar()
        )
            // Only code inside this companion can assign the key, while any code can read it.
            private set

        // The key is assigned a second time; this later value is the one in use.
        init {
            DISABLED = u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad925e.toInt()).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc3a.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1c).toChar()
            )
        }
    }
}
