/*
 * Bound, mutable property reference that reads and writes the same peripheral controller as
 * BufferRef, but with its own decoded name and signature.
 */
package app.ble.session

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ConfigRef(receiver: NfcBleModeController?) : MutablePropertyReference0(receiver) {

    override fun get(): Any? = NfcBleModeController.accessPeripheralController(receiver as NfcBleModeController)

    override val name: String get() = StringCodec.decodeWithTwoKeys("", (SecondaryKeySource.key() xor 0xe2ad9246.toInt()).toChar(), (SecondaryKeySource.key() xor 0xe2ad92d0.toInt()).toChar())

    /**
     * Reports NfcBleModeController as the declaring class.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(NfcBleModeController::class.java)

    override fun getSignature(): String = StringCodec.decodeWithTwoKeys("", (TertiaryKeySource.key() xor 0xc160dc57.toInt()).toChar(), (PrimaryKeySource.key() xor 0x478fad1f).toChar())

    /**
     * Accepts null, but any value that is not a PeripheralController fails the cast, as does a
     * receiver of another type.
     */
    override fun set(value: Any?) { NfcBleModeController.assignPeripheralController(receiver as NfcBleModeController, value as PeripheralController?) }
}
