/*
 * Wraps NfcBleModeController.bleOpeningController in a bound mutable property reference. Reads and
 * writes go straight through the receiver, which is cast on every call. getOwner, getName and
 * getSignature supply the metadata that Kotlin reflection reports for this reference.
 */
package app.ble.session

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the scanner held by [NfcBleModeController]; name and signature are decoded at runtime. */
class ModeListenerRef2(receiver: NfcBleModeController) : MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(NfcBleModeController::class.java)
    }

    public override fun get(): Any? {
        return (receiver as NfcBleModeController).bleOpeningController
    }

    /**
     * A null or non-BleOpeningController value makes the cast throw, and the field is left
     * unchanged.
     */
    public override fun set(value: Any?) { (receiver as NfcBleModeController).bleOpeningController = value as BleOpeningController }

    public override fun getName(): String
    {
        // Three keys are used here, each formed as mask xor constant and narrowed to a Char, so
        // all three mask values must be available when this runs.
        return StringDecoder.decodeWithThreeKeys(
            "",
                ( CharMaskA.key() xor 0x478fad1e).toChar(),
                ( CharMaskA.key() xor 0x478fadc2).toChar(),
                ( CharMaskB2.key() xor 0xc160dc9c.toInt()).toChar()
    )
    }
    public override fun getSignature(): String
    {
        return StringDecoder.decodeWithThreeKeys(
            "",
                ( CharMaskC.key() xor 0xe2ad92e0.toInt()).toChar(),
                ( CharMaskA.key() xor 0x478fad15).toChar(),
                ( CharMaskB2.key() xor 0xc160dc9a.toInt()).toChar()
    )
    }
}
