/*
 * Gives a bound, mutable property reference over an NfcBleModeController's peripheral controller.
 * Reads and writes go through the controller's static accessors, and the name and signature it
 * reports are decoded at call time.
 */
package app.ble.session

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class BufferRef(receiver: NfcBleModeController?) : MutablePropertyReference0(receiver) {

    override fun get(): Any? = NfcBleModeController.accessPeripheralController(receiver as NfcBleModeController)

    /**
     * Rebuilt on every access: three characters are passed to StringCodec, each a key-source value
     * xored with a fixed constant.
     */
    override val name: String get() = StringCodec.decodeWithThreeKeys("", (SecondaryKeySource.key() xor 0xe2ad9248.toInt()).toChar(), (PrimaryKeySource.key() xor 0x478fad4b).toChar(), (TertiaryKeySource.key() xor 0xc160dc9e.toInt()).toChar())

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(NfcBleModeController::class.java)

    override fun getSignature(): String = StringCodec.decodeWithTwoKeys("", (SecondaryKeySource.key() xor 0xe2ad92e4.toInt()).toChar(), (SecondaryKeySource.key() xor 0xe2ad92d7.toInt()).toChar())

    override fun set(value: Any?) { NfcBleModeController.assignPeripheralController(receiver as NfcBleModeController, value as PeripheralController?) }
}
