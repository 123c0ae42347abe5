/*
 * Response with a single success flag whose Kotlin default is false.
 */
package com.dalteza.fusionapplication.feature.dallanex.model

data class GetPinResponse(
    val success: Boolean = false
)
