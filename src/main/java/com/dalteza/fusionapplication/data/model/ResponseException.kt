/*
 * Exception that carries a numeric error code along with its message.
 */
package com.dalteza.fusionapplication.data.model

public data class ResponseException(
    val errorCode: Int,
    override val message: String?
) : Exception()
