package app.ble.session

import android.os.Handler

object HandlerFactory : Function0<Handler> {
    override fun invoke(): Handler = Handler()
}
