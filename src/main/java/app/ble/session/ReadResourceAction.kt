/*
 * Wraps a SeosResource as a no-argument function that reads the resource each time it is called.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.SeosResource

class ReadResourceAction(private val resource: SeosResource) : Function0<ByteArray?> {
    override fun invoke(): ByteArray? = resource.read()
}
