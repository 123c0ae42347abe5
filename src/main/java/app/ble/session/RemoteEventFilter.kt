/*
 * Keeps a set of allowed event type values, stored in SharedPreferences and refreshed from a
 * server. Construction loads the stored set, or every Event.KeyType value if none is stored, then
 * starts one asynchronous GET on executor. When a successful response with a body arrives,
 * Callback writes the received set to preferences and rebuilds filter from it. mapOne lets an
 * event through only while its type value is in the current set, so calls made before the response
 * arrives use the stored or default set.
 */
package app.ble.session

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Build
import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.concurrent.Executor
import org.json.JSONObject
import org.slf4j.LoggerFactory

/**
 * endpoint defaults to a URL built from the server base URL and bluetoothId; it is null when that
 * URL cannot be built, and then no request is ever sent.
 */
class RemoteEventFilter(
    context: Context,
    bluetoothId: String,
    private val preferences: SharedPreferences,
    private val client: TsmApi,
    private val endpoint: String? = buildUrl(
        ServerConfig.getBaseUrl(context),
        bluetoothId
    ),
    private val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
) : EventFilter {

    /**
     * Supplies SdkPreferences storage and a TsmHttpClient, keeping the default endpoint and
     * executor.
     */
    constructor(context: Context, bluetoothId: String) : this(
        context,
        bluetoothId,
        SdkPreferences.get(context),
        TsmHttpClient()
    )

    companion object {
        private val LOG = LoggerFactory.getLogger(RemoteEventFilter::class.java)
        private val EMPTY = StringDecoder.decodeA(
            "",
            (CharMaskA.mask() xor 0x478fad87).toChar(),
            (CharMaskB.mask() xor 0xe2ad9243.toInt()).toChar(),
            (CharMaskB2.mask() xor 0xc160dc9d.toInt()).toChar()
        )
        private val KEY = StringDecoder.decodeB(
            "",
            (CharMaskC.mask() xor 0xb61971a8.toInt()).toChar(),
            (CharMaskB.mask() xor 0xe2ad92d8.toInt()).toChar()
        )

        // Device-specific path segment appended to the server URL
        private fun userAgent(bluetoothId: String) =
            StringDecoder.decodeA(
                "",
                (CharMaskB2.mask() xor 0xc160dcbd.toInt()).toChar(),
                (CharMaskC.mask() xor 0xb619719a.toInt()).toChar(),
                (CharMaskB2.mask() xor 0xc160dc9a.toInt()).toChar()
            ) +
                    Build.MANUFACTURER + '/' +
                    Build.MODEL + '/' +
                    Build.VERSION.RELEASE +
                    StringDecoder.decodeA(
                        "",
                        (CharMaskB2.mask() xor 0xc160dc06.toInt()).toChar(),
                        (CharMaskB.mask() xor 0xe2ad925c.toInt()).toChar(),
                        (CharMaskB2.mask() xor 0xc160dc9b.toInt()).toChar()
                    ) +
                    bluetoothId + '/'

        // Keeps the protocol, host, port and path of baseUrl and appends the device segment to the
        // path; any query or fragment is dropped. A parse failure of either kind yields null
        // instead of throwing.
        private fun buildUrl(baseUrl: String, bluetoothId: String): String? = try {
            val base = URL(baseUrl)
            URI(
                base.protocol,
                null,
                base.host,
                base.port,
                base.path + userAgent(bluetoothId),
                null,
                null
            ).toURL().toExternalForm()
        } catch (e: MalformedURLException) {
            null
        } catch (e: URISyntaxException) {
            null
        }
    }

    /**
     * Replaced as a whole rather than mutated: set once in init, then reassigned by Callback after
     * a successful fetch, and read by mapOne.
     */
    private var filter: ValidEventFilter

    /**
     * filter must be assigned before fetch runs, because the response handler falls back to
     * filter.events.
     */
    init {
        filter = ValidEventFilter(
            preferences.getStringSet(
                StringDecoder.decodeA(
                    "",
                    (CharMaskC.mask() xor 0xb6197190.toInt()).toChar(),
                    (CharMaskC.mask() xor 0xb61971c6.toInt()).toChar(),
                    (CharMaskA.mask() xor 0x478fad18).toChar()
                ),
                eventKeys()
            )!!
        )
        // Every instance sends its request from the constructor, so creating one always triggers
        // network work when endpoint is non-null.
        fetch()
    }

    /**
     * With nothing stored, this default admits every known key type, so nothing is filtered out
     * until the server answers.
     */
    private fun eventKeys() = HashSet<String>().apply {
        Event.KeyType.values().forEach { add(it.value) }
    }

    private fun execute(task: AsyncTask<Void, Void, *>) {
        task.executeOnExecutor(executor)
    }

    /**
     * Does nothing when endpoint is null; otherwise the request result is routed through
     * ResultHandler to a new Callback.
     */
    private fun fetch() {
        endpoint?.let {
            execute(
                TaskRunner.newTask<String>(
                    client.sendRequestAsync(it, TsmApi.HttpMethod.GET, null),
                    ResultHandler,
                    Callback()
                )
            )
        }
    }

    /**
     * Inner so that it can write preferences and replace the outer filter.
     */
    inner class Callback : ResponseCallback {

        override fun onTsmResponse(response: TsmApi.TsmResponse) {
            with(response) {
                // A failed response or a null body leaves both the stored set and filter
                // unchanged.
                if (isSuccess && body != null) {
                    with(preferences.edit()) {
                        putStringSet(
                            StringDecoder.decodeA(
                                "",
                                (CharMaskC.mask() xor 0xb6197190.toInt()).toChar(),
                                (CharMaskC.mask() xor 0xb61971c6.toInt()).toChar(),
                                (CharMaskA.mask() xor 0x478fad18).toChar()
                            ),
                            ValidEventFilter(
                                JSONObject(body)
                                    .optJSONArray(
                                        StringDecoder.decodeB("", CharMaskA.mask().toChar(), CharMaskC.mask().toChar())
                                    ).collectKeys()
                            ).events
                        ).apply()
                        // Reads the just-applied set back from preferences, using the current
                        // events as the fallback if the key is missing.
                        filter = ValidEventFilter(
                            preferences.getStringSet(
                                StringDecoder.decodeA(
                                    "",
                                    (CharMaskC.mask() xor 0xb6197190.toInt()).toChar(),
                                    (CharMaskC.mask() xor 0xb61971c6.toInt()).toChar(),
                                    (CharMaskA.mask() xor 0x478fad18).toChar()
                                ),
                                filter.events
                            )
                        )
                    }
                }
            }
        }

        /**
         * For an HttpException the log line includes its status code and message; any other
         * throwable is logged with its own message.
         */
        override fun onException(t: Throwable) {
            with(t) {
                when (this) {
                    is HttpException ->
                        LOG.error(
                            StringDecoder.decodeB("", CharMaskB.mask().toChar(), CharMaskC.mask().toChar()) +
                                    code +
                                    StringDecoder.decodeA(
                                        "", CharMaskB2.mask().toChar(), CharMaskC.mask().toChar(), CharMaskC.mask().toChar()
                                    ) +
                                    message,
                            t
                        )
                    else ->
                        LOG.error(t.message, t)
                }
            }
        }
    }

    /**
     * Returns the same event when its type value is allowed, otherwise null.
     */
    override fun mapOne(event: Event) = event.takeIf { filter.events.contains(it.type.value) }

    /**
     * Delegates to the EventFilter default, which builds on mapOne.
     */
    override fun mapAll(events: Iterable<Event?>) = super.mapAll(events)
}
