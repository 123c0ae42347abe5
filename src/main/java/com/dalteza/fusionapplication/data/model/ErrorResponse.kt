/*
 * Carries an error code and an optional message; mapToThrowable turns it into a typed Exception.
 */
package com.dalteza.fusionapplication.data.model

open class ErrorResponse(

    @JvmField
    val errorCode: Int,
    @JvmField
    val errorMessage: String?
)
fun ErrorResponse.mapToThrowable(): Exception {
    return when {
        // The subtype check runs first, so a telecommand error with code 1501 still keeps its
        // data.
        this is ErrorResponseWithTelecommandData -> TelecommandDataException(errorMessage ?: "", telecommandData)
        errorCode == 1501 -> InternetConnectionException(errorMessage ?: "")
        else -> ResponseException(errorCode, errorMessage)
    }
}
