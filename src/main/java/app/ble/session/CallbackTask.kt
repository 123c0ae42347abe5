/*
 * Runs the given callback on an AsyncTask worker thread once executed.
 */
package app.ble.session

import android.os.AsyncTask

class CallbackTask(val callback: () -> Unit) : AsyncTask<Void?, Void?, Void?>() {

    override fun doInBackground(vararg params: Void?): Void? {
        callback.invoke()
        return null
    }
}
