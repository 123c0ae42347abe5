/*
 * Holds the status values a response may carry, plus fallback error texts; @JvmField exposes value
 * as a plain Java field.
 */
package com.dalteza.fusionapplication.common.consts

enum class CommonApiResponse(@JvmField val value: String) {
    STATUS_SUCCESS("success"),
    STATUS_ERROR("error"),
    INVALID_SERVER_RESPONSE("Invalid server response"),
    INVALID_SERVER_RESPONSE_DATA("Invalid server response data")

}
