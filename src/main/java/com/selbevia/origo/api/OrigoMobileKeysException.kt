/*
 * Defines the SDK's error codes, the exception that carries one with an optional message, and the
 * completion and progress callbacks that asynchronous calls report through.
 */
package com.selbevia.origo.api

/** Error codes of the SDK, with the HTTP statuses of its server mapped onto them. */
enum class OrigoMobileKeysApiErrorCode {
    SUCCESS, SDK_NOT_INITIALIZED, ENDPOINT_NOT_SETUP, INVALID_INVITATION_CODE, SERVER_UNREACHABLE, SDK_BUSY, INTERNAL_ERROR;

    companion object {
        @JvmStatic
        fun origoApiErrorCode(httpStatus: Int): OrigoMobileKeysApiErrorCode = when (httpStatus) {
            in 200..299 -> SUCCESS
            400, 403, 404, 410 -> INVALID_INVITATION_CODE
            401 -> ENDPOINT_NOT_SETUP
            -1 -> SERVER_UNREACHABLE
            409, 429 -> SDK_BUSY
            else -> INTERNAL_ERROR
        }
    }
}

class OrigoMobileKeysException @JvmOverloads constructor(
    val errorCode: OrigoMobileKeysApiErrorCode,
    val causeMessage: String? = null,
) : Exception("$errorCode: $causeMessage")

interface OrigoMobileKeysCallback {
    fun handleMobileKeysTransactionCompleted()
    fun handleMobileKeysTransactionFailed(e: OrigoMobileKeysException)
}

/** One step of a longer transaction (endpoint update). */
class OrigoProgressEvent(val step: Int, val total: Int, val description: String)

interface OrigoMobileKeysProgressCallback : OrigoMobileKeysCallback {
    fun handleMobileKeysTransactionProgress(progressEvent: OrigoProgressEvent)
}
