/*
 * Event of the ENABLED key type whose default parameters map one key, held in the companion, to 1.
 */
package app.ble.session

class EnabledFlag : DefaultParameters(Event.KeyType.ENABLED) {
    /**
     * The map is built on each read, so it picks up the key value set in the init block.
     */
    override val defaultParameters: Map<String, Number> get() = mapOf(ENABLED to 1)

    companion object {
        // The starting key is made from two characters, each a helper result XORed with a
        // constant.
        var ENABLED: String = u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
            "",
            (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad8a).toChar(),
            (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1e).toChar()
        )
            // Only the companion can write the key, but other code can read it.
            private set

        // The key is assigned a second time; this later value is the one in use.
        init {
            ENABLED = u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197131.toInt()).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197162.toInt()).toChar()
            )
        }
    }
}
