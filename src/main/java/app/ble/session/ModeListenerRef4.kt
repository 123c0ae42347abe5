/*
 * Makes NfcBleModeController.peripheralController readable and writable through a bound mutable
 * property reference. Each access casts the held receiver back to NfcBleModeController. The
 * metadata overrides name NfcBleModeController as owner and compute name and signature strings on
 * demand from masked keys.
 */
package app.ble.session

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the peripheral controller held by [NfcBleModeController]; name and signature are decoded at runtime. */
class ModeListenerRef4(receiver: NfcBleModeController) : MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(NfcBleModeController::class.java)
    }

    public override fun get(): Any? {
        return (receiver as NfcBleModeController).peripheralController
    }

    /**
     * The cast requires a non-null PeripheralController; any other value throws, so the field is
     * never set to null here.
     */
    public override fun set(value: Any?) { (receiver as NfcBleModeController).peripheralController = value as PeripheralController }

    public override fun getName(): String
    {
        return StringDecoder.decodeWithTwoKeys(
            "",
                ( CharMaskB.key() xor 0xb61971e9.toInt()).toChar(),
                ( CharMaskB2.key() xor 0xc160dc9d.toInt()).toChar()
    )
    }
    public override fun getSignature(): String
    {
        // Three keys from two different masks are combined here, whereas getName above needs only
        // two.
        return StringDecoder.decodeWithThreeKeys(
            "",
                ( CharMaskB2.key() xor 0xc160dc3e.toInt()).toChar(),
                ( CharMaskC.key() xor 0xe2ad92dc.toInt()).toChar(),
                ( CharMaskC.key() xor 0xe2ad92d2.toInt()).toChar()
    )
    }
}
