/*
 * Single or multiple choice modes, where text gives each mode's wire string.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

enum class SelectType(val text: String) {
    @SerializedName("single")
    SINGLE("single"),
    @SerializedName("multi")
    MULTI("multi"),
    /**
     * Has no annotation, so Gson matches it only by its name.
     */
    UNKNOWN("")
}
