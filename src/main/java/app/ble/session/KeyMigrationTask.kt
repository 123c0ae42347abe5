/*
 * Checks each session state source as a migration step, collecting the names of ADDED sources and
 * sending them to the listener as one StringListError after the loop. A FAILED state or an
 * ApiException ends the run: the listener gets the names so far plus that item's name, then a
 * MigrationException leaves execute. The result wraps the callback if one was given, else a true
 * flag.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.MigrationException
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class KeyMigrationTask(
    private val items: List<SessionStateSource>,
    private val listener: ItemListener? = null,
    private val callback: MobileKeysCallback? = null
) : MigrationStep {
    private val logger: Logger = LoggerFactory.getLogger(KeyMigrationTask::class.java)

    override fun execute(): ExecutionResult {
        val failed = mutableListOf<String>()
        for (item in items) {
            try {
                when (item.getState()) {
                    SessionStateSource.SessionState2.IDLE -> {}
                    SessionStateSource.SessionState2.ADDED -> failed.add(KeyNames.nameOf(item))
                    // The MigrationException thrown here is not an ApiException, so the catch
                    // below lets it through and later items go unchecked.
                    SessionStateSource.SessionState2.FAILED -> reportFailure(failed, KeyNames.nameOf(item))
                    else -> {}
                }
            } catch (exception: ApiException) {
                reportFailure(failed, KeyNames.nameOf(item), exception)
            }
        }
        // Reached only if no item failed; an empty list sends nothing.
        if (failed.isNotEmpty()) listener?.onEvent(StringListError(failed))
        return callback?.let { CallbackResult(it) } ?: FlagResult(true)
    }

    // Notifies the listener and always throws a MigrationException.
    private fun reportFailure(failed: List<String>, name: String, exception: ApiException? = null): Nothing {
        // The name of the item being reported is passed separately from the list.
        listener?.onEvent(ItemListEvent(failed, name))
        if (exception != null) {
            throw MigrationException(
                StringDecoder.decode(
                    "",
                    (PrimarySeed.value() xor 0xc160dc80.toInt()).toChar(),
                    (SecondarySeed.value() xor 0xe2ad92d2.toInt()).toChar()
                ) + name,
                exception
            )
        }
        throw MigrationException(
            StringDecoder.decode(
                "",
                (TertiarySeed.value() xor 0xb61971da.toInt()).toChar(),
                (PrimarySeed.value() xor 0xc160dc9e.toInt()).toChar()
            ) + name
        )
    }
}
