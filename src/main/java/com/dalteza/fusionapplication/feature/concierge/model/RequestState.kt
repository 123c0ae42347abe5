/*
 * Known request states, each tied to a color resource for display.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.dalteza.fusionapplication.R
import com.google.gson.annotations.SerializedName

enum class RequestState (val colour: Int) {
    /**
     * Gson matches exactly "New" here; an unlisted string parses to null.
     */
    @SerializedName("New")
    NEW(R.color.status_new),

    @SerializedName("Complete")
    COMPLETE(R.color.status_complete)
}
