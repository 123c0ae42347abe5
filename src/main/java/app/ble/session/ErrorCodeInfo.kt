/*
 * Records an error number and a version, with an optional internal error code, as parameters of
 * kind ERROR_CODE under three keys held in the companion object. Both constructors fill the same
 * three keys, so every instance carries all three.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

class ErrorCodeInfo : DefaultParameters {

    /**
     * Only the enum constant's name string is stored under nameKey, not the enum value itself.
     */
    constructor(
        errorNum: Int,
        name: InternalErrorCode,
        version: Int
    ) : super(
        keyType = Event.KeyType.ERROR_CODE,
        codeKey to errorNum,
        nameKey to name.name,
        valueKey to version
    )


    /**
     * With no InternalErrorCode, the name slot holds the integer 0 rather than a string, so
     * readers of nameKey must accept either type.
     */
    constructor(
        errorNum: Int,
        version: Int
    ) : super(
        keyType = Event.KeyType.ERROR_CODE,
        codeKey to errorNum,
        nameKey to 0,
        valueKey to version
    )



    companion object {
        private var codeKey: String = BrokenStringGenerator.decodeExtended(
            "",
            (CharMaskA.mask() xor 0x478fad92).toChar(),
            (CharMaskC.mask() xor 0xc160dced.toInt()).toChar(),
            (CharMaskC.mask() xor 0xc160dc9c.toInt()).toChar()
        )
        private var nameKey: String = BrokenStringGenerator.decode(
            "",
            (CharMaskD.mask() xor 0xe2ad927d.toInt()).toChar(),
            (CharMaskB.mask() xor 0xb6197162.toInt()).toChar()
        )
        private var valueKey: String = BrokenStringGenerator.decodeExtended(
            "",
            (CharMaskA.mask() xor 0x478fadef).toChar(),
            (CharMaskA.mask() xor 0x478fad18).toChar(),
            (CharMaskD.mask() xor 0xe2ad92d4.toInt()).toChar()
        )

        // Runs after the initializers above; the keys assigned here overwrite theirs and are what
        // both constructors use.
        init {
            codeKey = BrokenStringGenerator.decode(
                "",
                (CharMaskB.mask() xor 0xb61971c8.toInt()).toChar(),
                (CharMaskD.mask() xor 0xe2ad92d3.toInt()).toChar()
            )
            nameKey = BrokenStringGenerator.decode(
                "",
                (CharMaskD.mask() xor 0xe2ad928b.toInt()).toChar(),
                (CharMaskC.mask() xor 0xc160dc9d.toInt()).toChar()
            )
            valueKey = BrokenStringGenerator.decode(
                "",
                (CharMaskA.mask() xor 0x478fada8).toChar(),
                (CharMaskB.mask() xor 0xb6197166.toInt()).toChar()
            )

        }
    }
}
