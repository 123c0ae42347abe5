/*
 * Third bound reference to an NfcBleModeController's peripheral controller, alongside BufferRef
 * and ConfigRef; only its decoded name and signature differ.
 */
package app.ble.session

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class StateRef(receiver: NfcBleModeController?) : MutablePropertyReference0(receiver) {

    override fun get(): Any? = NfcBleModeController.accessPeripheralController(receiver as NfcBleModeController)

    /**
     * Unlike the other references, this one mixes in QuaternaryKeySource when building the name
     * characters.
     */
    override val name: String get() = StringCodec.decodeWithTwoKeys("", (QuaternaryKeySource.key() xor 0xb619717b.toInt()).toChar(), (SecondaryKeySource.key() xor 0xe2ad92d6.toInt()).toChar())

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(NfcBleModeController::class.java)

    /**
     * Built from three characters, two of them from SecondaryKeySource xored with different
     * constants.
     */
    override fun getSignature(): String = StringCodec.decodeWithThreeKeys("", (QuaternaryKeySource.key() xor 0xb61971d2.toInt()).toChar(), (SecondaryKeySource.key() xor 0xe2ad9224.toInt()).toChar(), (SecondaryKeySource.key() xor 0xe2ad92d6.toInt()).toChar())

    override fun set(value: Any?) { NfcBleModeController.assignPeripheralController(receiver as NfcBleModeController, value as PeripheralController?) }
}
