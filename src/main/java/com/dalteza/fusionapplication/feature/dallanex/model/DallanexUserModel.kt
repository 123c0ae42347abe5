/*
 * Holds a user's first and last name, an optional picture URL and a PIN that can be changed later;
 * Serializable lets it pass through Java serialization.
 */
package com.dalteza.fusionapplication.feature.dallanex.model

import java.io.Serializable

data class DallanexUserModel (
    val firstName: String,
    val lastName: String,
    val profilePicUrl: String?,
    var pin: String?
) : Serializable
