/*
 * Builds a new Android Handler on every call, and can be passed wherever a () -> Handler function
 * is expected through the shared companion instance.
 */
package app.ble.session

import android.os.Handler

class HandlerFactory : () -> Handler {
    override fun invoke(): Handler = createHandler()

    fun createHandler(): Handler = Handler()

    companion object {
        val instance = HandlerFactory()
    }
}
