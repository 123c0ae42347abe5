/*
 * Sets the phone up with the server and keeps the keys the server issued, delivering every outcome
 * to a callback posted on the main thread. applicationStartup must succeed first: it marks this
 * instance as started, which endpointSetup and endpointUpdate both require. endpointSetup sends
 * the cleaned invitation code, stores the returned endpoint id and then fetches keys;
 * endpointUpdate fetches keys for the stored id. The endpoint id and the keys' JSON live in
 * secured storage, while the started flag lives only in this object. listMobileKeys and
 * getEndpointInfo read that storage and make no request.
 */
package com.selbevia.origo.api

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.selbevia.origo.api.sds.OrigoSecuredDataStorage
import com.selbevia.origo.network.ApiClient
import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import com.selbevia.origo.network.model.ApiResponse
import com.selbevia.origo.network.provider.OrigoDataProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The phone as an endpoint of the SDK's server: set up once with an invitation code, then holding
 * the mobile keys the server issued to it. Server paths: POST endpoints (invitationCode,
 * applicationId, applicationDescription; answers endpointId) and GET endpoints/ID/keys
 * (answers status and data, the list of keys).
 */
class OrigoMobileKeys internal constructor(private val api: OrigoMobileKeysApi) {
    /**
     * Every result is posted here, so callers receive it on the main thread whatever thread the
     * network answer arrived on.
     */
    private val main = Handler(Looper.getMainLooper())
    private val gson = Gson()
    /**
     * Set only by a successful applicationStartup and held in memory, so each new instance needs
     * its own startup before setup or update.
     */
    private var started = false

    private fun completed(callback: OrigoMobileKeysCallback) = main.post { callback.handleMobileKeysTransactionCompleted() }

    private fun failed(callback: OrigoMobileKeysCallback, code: OrigoMobileKeysApiErrorCode, message: String?) =
        main.post { callback.handleMobileKeysTransactionFailed(OrigoMobileKeysException(code, message)) }

    /**
     * Read from secured storage on every access, so an id stored by endpointSetup is seen at once.
     */
    private val endpointId: String? get() = OrigoSecuredDataStorage.getString(KEY_ENDPOINT, null)

    fun applicationStartup(callback: OrigoMobileKeysCallback) {
        // .let { } turns the posted Boolean into Unit so the early return fits the function's
        // type; started stays false on this path.
        if (!api.isInitialized) return failed(callback, OrigoMobileKeysApiErrorCode.SDK_NOT_INITIALIZED, null).let { }
        started = true
        completed(callback)
    }

    /**
     * True once an endpoint id is stored; throws if the api is not initialized.
     */
    @Throws(OrigoMobileKeysException::class)
    fun isEndpointSetupComplete(): Boolean {
        checkStarted()
        return endpointId != null
    }

    fun endpointSetup(callback: OrigoMobileKeysCallback, invitationCode: String) {
        // Requires this instance's startup, not just an initialized api.
        if (!started) return failed(callback, OrigoMobileKeysApiErrorCode.SDK_NOT_INITIALIZED, "applicationStartup first").let { }
        val body = JsonObject().apply {
            // Dashes are removed before trimming, so " ABCD-EFGH " is sent as "ABCDEFGH".
            addProperty("invitationCode", invitationCode.replace("-", "").trim())
            addProperty("applicationId", api.apiConfiguration.applicationId)
            addProperty("applicationDescription", api.apiConfiguration.applicationDescription)
        }
        ApiClient.getInstance().enqueue(OrigoApiEndpoint("endpoints", OrigoApiEndpoint.HttpMethod.POST, body.toString())) { status, response, message ->
            val text = response?.body?.string()
            val code = OrigoMobileKeysApiErrorCode.origoApiErrorCode(status)
            // A non-success status or a missing body fails with the server's text when there is
            // one, otherwise with the client's message.
            if (code != OrigoMobileKeysApiErrorCode.SUCCESS || text == null) {
                failed(callback, code, text ?: message)
            } else {
                // A body that is not JSON, or JSON without endpointId, ends as INTERNAL_ERROR
                // carrying the raw text.
                val id = try {
                    gson.fromJson(text, JsonObject::class.java)?.get("endpointId")?.asString
                } catch (e: JsonParseException) {
                    null // not the server's JSON (an error page): no endpoint id
                }
                if (id == null) failed(callback, OrigoMobileKeysApiErrorCode.INTERNAL_ERROR, text)
                else {
                    // The id is stored before keys are fetched, and fetchKeys receives null so it
                    // reads this stored id back.
                    OrigoSecuredDataStorage.putString(KEY_ENDPOINT, id)
                    fetchKeys(callback, null)
                }
            }
        }
    }

    /** Brings the keys held by the endpoint in line with the server. */
    fun endpointUpdate(callback: OrigoMobileKeysProgressCallback) {
        val id = endpointId
        if (!started || id == null) return failed(callback, OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, null).let { }
        // Reports step 1 of 2 before the request; the end is reported through completed or failed,
        // not by a second progress event.
        main.post { callback.handleMobileKeysTransactionProgress(OrigoProgressEvent(1, 2, "fetching keys")) }
        fetchKeys(callback, id)
    }

    private fun fetchKeys(callback: OrigoMobileKeysCallback, id: String?) {
        // An explicit id wins; with null, the stored endpoint id is used.
        OrigoDataProvider.requestData("endpoints/${id ?: endpointId}/keys", object : OrigoDataProvider.ApiCallback {
            override fun onResult(code: OrigoMobileKeysApiErrorCode, data: Any?, message: String) {
                val keys = (data as? ApiResponse)?.data
                // Any non-success code from the server is passed through unchanged to the
                // callback.
                if (code != OrigoMobileKeysApiErrorCode.SUCCESS || keys == null || !keys.isJsonArray) {
                    // A success status without the list of keys is the server's error, as in endpointSetup.
                    failed(callback, if (code == OrigoMobileKeysApiErrorCode.SUCCESS) OrigoMobileKeysApiErrorCode.INTERNAL_ERROR else code, message)
                } else {
                    // The stored keys are replaced whole by the new array, so keys the server no
                    // longer sends disappear locally.
                    OrigoSecuredDataStorage.putString(KEY_KEYS, keys.toString())
                    completed(callback)
                }
            }
        })
    }

    @Throws(OrigoMobileKeysException::class)
    fun listMobileKeys(): List<OrigoMobileKey> {
        checkStarted()
        // Before any fetch has succeeded, the list is empty rather than an error.
        val json = OrigoSecuredDataStorage.getString(KEY_KEYS, null) ?: return emptyList()
        val records: List<Map<String, Any?>> = gson.fromJson(json, object : TypeToken<List<Map<String, Any?>>>() {}.type)
        return records.map { OrigoMobileKey.from(it) }
    }

    @Throws(OrigoMobileKeysException::class)
    fun getEndpointInfo(): OrigoEndpointInfo {
        checkStarted()
        val id = endpointId ?: throw OrigoMobileKeysException(OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP)
        // The reported size is 512 bytes per stored key: three keys give 1536.
        return OrigoEndpointInfo(id, listMobileKeys().size * KEY_FILE_SIZE)
    }

    private fun checkStarted() {
        // Only the api's initialized state is checked here, not the started flag.
        if (!api.isInitialized) throw OrigoMobileKeysException(OrigoMobileKeysApiErrorCode.SDK_NOT_INITIALIZED)
    }

    companion object {
        private const val KEY_ENDPOINT = "origo.endpointId"
        private const val KEY_KEYS = "origo.keys"
        private const val KEY_FILE_SIZE = 512
    }
}

/** A key the server issued to this endpoint. */
class OrigoMobileKey(
    val cardNumber: String,
    val beginDate: Date?,
    val endDate: Date?,
    val externalId: String?,
    val additionalMetadata: OrigoAdditionalMetadata,
    val label: String? = null,
) {
    companion object {
        /**
         * Only strings are parsed, as yyyy-MM-dd in the US locale. A missing or non-string value
         * gives null, and a string that parse cannot read throws.
         */
        private fun date(value: Any?): Date? =
            (value as? String)?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it) }

        /**
         * Builds a key from one stored record: missing optional fields become null, and the serial
         * number moves into the metadata.
         */
        internal fun from(map: Map<String, Any?>) = OrigoMobileKey(
            map["cardNumber"].toString(), date(map["beginDate"]), date(map["endDate"]),
            map["externalId"] as? String, OrigoAdditionalMetadata(map["credentialSerialNumber"] as? String), map["label"] as? String,
        )
    }
}

class OrigoAdditionalMetadata(val credentialSerialNumber: String?) {
    companion object {
        /**
         * Writes two upper-case hex digits per byte, with negative bytes shown as their unsigned
         * value: bytes 0x0A and 0xFF give "0AFF". Null gives an empty string.
         */
        @JvmStatic
        fun bytesToHexString(bytes: ByteArray?): String = bytes?.joinToString("") { "%02X".format(it) } ?: ""
    }
}

class OrigoEndpointInfo(val endpointId: String, val allocatedFileSystemSize: Int) {
    /**
     * Returns the same value as endpointId.
     */
    val seosId: String get() = endpointId
}
