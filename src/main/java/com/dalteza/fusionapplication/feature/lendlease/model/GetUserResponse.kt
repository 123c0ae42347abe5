/*
 * Gson-parsed reply telling whether the user is linked, plus a url.
 */
package com.dalteza.fusionapplication.feature.lendlease.model

data class GetUserResponse(
    val linked: Boolean,
    val url: String
)
