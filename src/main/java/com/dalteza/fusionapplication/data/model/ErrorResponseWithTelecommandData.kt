/*
 * Error response that also carries TelecommandData, which mapToThrowable passes into
 * TelecommandDataException.
 */
package com.dalteza.fusionapplication.data.model

class ErrorResponseWithTelecommandData(

    errorCode: Int,
    errorMessage: String?,
    @JvmField
    val telecommandData: TelecommandData
): ErrorResponse(errorCode, errorMessage)
