/*
 * Function that builds a SeosReader from the keys and a new session from the factory, then opens
 * the session.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.MobileKeys

class SessionOpener(private val factory: SessionFactory, private val keys: MobileKeys) : Function0<SeosReader> {
    override fun invoke(): SeosReader {
        val reader = SeosReader(keys, factory.invoke())
        // This runs before the return, so callers get a reader whose session is already open.
        reader.openSession()
        return reader
    }
}
