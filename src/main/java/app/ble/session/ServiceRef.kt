/*
 * Bound, mutable property reference over a PeripheralController's value, reading through
 * accessValue and writing through assignValue. The receiver must be a PeripheralController or the
 * cast fails.
 */
package app.ble.session

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ServiceRef(receiver: PeripheralController?) : MutablePropertyReference0(receiver) {

    override fun get(): Any? = PeripheralController.accessValue(receiver as PeripheralController)

    /**
     * Computed on every access from three key-derived characters passed to StringCodec; the result
     * is never cached.
     */
    override val name: String get() = StringCodec.decodeWithThreeKeys("", (TertiaryKeySource.key() xor 0xc160dc7d.toInt()).toChar(), (TertiaryKeySource.key() xor 0xc160dc2a.toInt()).toChar(), (PrimaryKeySource.key() xor 0x478fad19).toChar())

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PeripheralController::class.java)

    override fun getSignature(): String = StringCodec.decodeWithThreeKeys("", (SecondaryKeySource.key() xor 0xe2ad9283.toInt()).toChar(), (SecondaryKeySource.key() xor 0xe2ad9260.toInt()).toChar(), (PrimaryKeySource.key() xor 0x478fad19).toChar())

    /**
     * Accepts a ValueTypeB or null.
     */
    override fun set(value: Any?) { PeripheralController.assignValue(receiver as PeripheralController, value as ValueTypeB?) }
}
