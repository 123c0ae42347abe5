/*
 * On each accept with a non-empty map, looks up a class and a static no-argument method by name
 * through reflection, calls it, and passes its Long result to callback; only the map's emptiness
 * is checked.
 */
package app.ble.session

import java.lang.reflect.InvocationTargetException

class ReflectiveRunner<T>(val entries: Map<String, T>, val callback: (Long) -> Unit) : EventSink<Void?> {
    override fun accept(t: Void?) {
        if (!entries.isEmpty()) {
            val re = Class.forName(StringDecoder.decodeTriple("", (CharMaskC.maskC() xor 0xe2ad92c6.toInt()).toChar(), (CharMaskA.maskA() xor 0x478fad99).toChar(), (CharMaskC.maskC() xor 0xe2ad92d3.toInt()).toChar()))
            val method = re.getMethod(StringDecoder.decode("", (CharMaskB2.maskB2() xor 0xc160dc80.toInt()).toChar(), (CharMaskA.maskA() xor 0x478fad1f).toChar()))
            val result = try {
                method.invoke(null)
            } catch (e: InvocationTargetException) {
                // Rethrows the exception the target method itself threw instead of the reflection
                // wrapper.
                throw e.cause!!
            }
            result as Long

            callback(result)
        }
    }

}
