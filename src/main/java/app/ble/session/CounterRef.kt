/*
 * Bound, mutable property reference over an NfcBleModeController's opening controller. Get and set
 * go through accessOpeningController and assignOpeningController on the receiver cast to
 * NfcBleModeController.
 */
package app.ble.session

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class CounterRef(receiver: NfcBleModeController?) : MutablePropertyReference0(receiver) {

    override fun get(): Any? = NfcBleModeController.accessOpeningController(receiver as NfcBleModeController)

    override val name: String get() = StringCodec.decodeWithThreeKeys("", (PrimaryKeySource.key() xor 0x478fad73).toChar(), (SecondaryKeySource.key() xor 0xe2ad9283.toInt()).toChar(), (TertiaryKeySource.key() xor 0xc160dc9d.toInt()).toChar())

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(NfcBleModeController::class.java)

    /**
     * Decoded anew on each call from two characters, each made by xoring a key-source value with a
     * fixed constant.
     */
    override fun getSignature(): String = StringCodec.decodeWithTwoKeys("", (PrimaryKeySource.key() xor 0x478fad93).toChar(), (SecondaryKeySource.key() xor 0xe2ad92d1.toInt()).toChar())

    /**
     * Only a BleOpeningController or null passes the cast.
     */
    override fun set(value: Any?) { NfcBleModeController.assignOpeningController(receiver as NfcBleModeController, value as BleOpeningController?) }
}
