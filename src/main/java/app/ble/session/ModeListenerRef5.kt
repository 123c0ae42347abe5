/*
 * Offers a bound mutable property reference over NfcBleModeController.peripheralController. get
 * returns the live field value and set assigns it after a cast. getOwner resolves the owning
 * Kotlin class, and the name and signature are derived when they are called.
 */
package app.ble.session

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the peripheral controller held by [NfcBleModeController]; name and signature are decoded at runtime. */
class ModeListenerRef5(receiver: NfcBleModeController) : MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(NfcBleModeController::class.java)
    }

    public override fun get(): Any? {
        return (receiver as NfcBleModeController).peripheralController
    }

    /**
     * If the value is null or not a PeripheralController, the cast fails with an exception before
     * any write.
     */
    public override fun set(value: Any?) { (receiver as NfcBleModeController).peripheralController = value as PeripheralController }

    public override fun getName(): String
    {
        // Each key is mask xor constant truncated by toChar, so a change to any mask key changes
        // the resulting string.
        return StringDecoder.decodeWithThreeKeys(
            "",
                ( CharMaskC.key() xor 0xe2ad923b.toInt()).toChar(),
                ( CharMaskA.key() xor 0x478fad42).toChar(),
                ( CharMaskC.key() xor 0xe2ad92d6.toInt()).toChar()
    )
    }
    public override fun getSignature(): String
    {
        return StringDecoder.decodeWithTwoKeys(
            "",
                ( CharMaskA.key() xor 0x478fade3).toChar(),
                ( CharMaskB.key() xor 0xb6197164.toInt()).toChar()
    )
    }
}
