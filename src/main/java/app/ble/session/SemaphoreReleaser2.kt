/*
 * Wraps a semaphore as a no-argument function; each call releases one permit.
 */
package app.ble.session

import java.util.concurrent.Semaphore

class SemaphoreReleaser2(private val semaphore: Semaphore): () -> Unit {
    override fun invoke(): Unit {
        semaphore.release()
    }
}
