/*
 * Gson-mapped request with an optional item id and category, both null by default, serialized as
 * itemid and category.
 */
package com.dalteza.fusionapplication.feature.events.model

import com.google.gson.annotations.SerializedName

data class GetEventsRequest (
    @SerializedName("itemid")
    @JvmField
    val itemId: String? = null,
    @SerializedName("category")
    @JvmField
    val category: String? = null
)
