/*
 * Exposes NfcBleModeController.bleOpeningController as a bound Kotlin mutable property reference.
 * get and set cast the stored receiver and use that field directly. The owner, name and signature
 * that reflection reports come from the overrides below.
 */
package app.ble.session

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the scanner held by [NfcBleModeController]; name and signature are decoded at runtime. */
class ModeListenerRef1(receiver: NfcBleModeController) : MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(NfcBleModeController::class.java)
    }

    public override fun get(): Any? {
        return (receiver as NfcBleModeController).bleOpeningController
    }

    /**
     * The cast is to a non-null BleOpeningController, so a null or wrongly typed value throws
     * instead of being stored.
     */
    public override fun set(value: Any?) { (receiver as NfcBleModeController).bleOpeningController = value as BleOpeningController }

    public override fun getName(): String
    {
        // Each key is a mask value xored with a fixed constant, then cut to its low 16 bits by
        // toChar.
        return StringDecoder.decodeWithTwoKeys(
            "",
                ( CharMaskA.key() xor 0x478fada9).toChar(),
                ( CharMaskB.key() xor 0xb6197165.toInt()).toChar()
    )
    }
    public override fun getSignature(): String
    {
        return StringDecoder.decodeWithTwoKeys(
            "",
                ( CharMaskA.key() xor 0x478fadf0).toChar(),
                ( CharMaskB.key() xor 0xb6197164.toInt()).toChar()
    )
    }
}
