package app.ble.session

import java.io.Closeable

class CloseableScope : Closeable {
    private var closeables: MutableList<Closeable> = mutableListOf()

    fun <T : Closeable> register(closeable: T): T = closeable.also(closeables::add)

    // Closes in reverse order of registration; the first failure is rethrown after all were tried
    override fun close() {
        closeables.foldRight<Closeable, Throwable?>(null) { closeable, cause ->
            runCatching { closeable.close() }.fold(
                { cause },
                { error -> cause ?: error }
            )
        }?.let { throw it }
    }
}
