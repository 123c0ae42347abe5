/*
 * Gives reflective get and set access to the controller field of a BleOpeningScanner, whose stored
 * type is SessionManager. getOwner reports BleOpeningScanner as the declaring class. The name and
 * signature strings are built at call time from masked keys rather than stored.
 */
package app.ble.session

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the session manager of a [BleOpeningScanner]; name and signature are decoded at runtime. */
class ModeListenerRef3(receiver: BleOpeningScanner) : MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BleOpeningScanner::class.java)
    }

    public override fun get(): Any? {
        return (receiver as BleOpeningScanner).controller
    }

    /**
     * Only a SessionManager passes this cast; anything else, null included, throws before the
     * assignment.
     */
    public override fun set(value: Any?) { (receiver as BleOpeningScanner).controller = value as SessionManager }

    public override fun getName(): String
    {
        return StringDecoder.decodeWithThreeKeys(
            "",
                ( CharMaskA.key() xor 0x478fad35).toChar(),
                ( CharMaskB2.key() xor 0xc160dcd2.toInt()).toChar(),
                ( CharMaskB.key() xor 0xb6197163.toInt()).toChar()
    )
    }
    public override fun getSignature(): String
    {
        // Both keys come from CharMaskC, each xored with its own constant and reduced to the low
        // 16 bits.
        return StringDecoder.decodeWithTwoKeys(
            "",
                ( CharMaskC.key() xor 0xe2ad9230.toInt()).toChar(),
                ( CharMaskC.key() xor 0xe2ad92d6.toInt()).toChar()
    )
    }
}
