/*
 * Lists the states a bay request can be in, each read from a lowercase string through Gson's
 * SerializedName. It also turns each state into a coloured label. The when in getFormattedText
 * covers every constant, so adding a state requires a new branch.
 */
package com.dalteza.fusionapplication.feature.loadingbay.model

import android.content.Context
import android.text.SpannableString
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.extensions.color
import com.google.gson.annotations.SerializedName

enum class BayStatus {
    @SerializedName("pending")
    PENDING,
    /**
     * This constant is read from "review", not from a string matching its own name.
     */
    @SerializedName("review")
    PENDING_APPROVAL,
    @SerializedName("accepted")
    ACCEPTED,
    @SerializedName("declined")
    DECLINED,
    @SerializedName("cancelled")
    CANCELLED,
    @SerializedName("completed")
    COMPLETED;

    fun getFormattedText(context: Context): SpannableString = with(context.resources) {
        when (this@BayStatus) {
            // Both pending states share one text and colour, so the label cannot tell them apart.
            PENDING,
            PENDING_APPROVAL ->
                getString(R.string.loading_bay_status_pending).color(context.getColor(R.color.status_pending))

            ACCEPTED ->
                getString(R.string.loading_bay_status_accepted).color(context.getColor(R.color.status_complete))

            // DECLINED and CANCELLED share the status_cancelled colour, as ACCEPTED and COMPLETED
            // share status_complete, so only the text differs.
            DECLINED ->
                getString(R.string.loading_bay_status_declined).color(context.getColor(R.color.status_cancelled))

            CANCELLED ->
                getString(R.string.loading_bay_status_cancelled).color(context.getColor(R.color.status_cancelled))

            COMPLETED ->
                getString(R.string.loading_bay_status_completed).color(context.getColor(R.color.status_complete))
        }
    }
}
