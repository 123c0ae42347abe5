/*
 * Builds a vertical stack with one CustomFieldResponseView per completed custom field. DATE, TIME
 * and DATE_TIME values are converted from their stored formats into the building's display formats
 * before they are shown. Image taps from any row are forwarded to an optional listener.
 * setResponses appends views without removing existing ones, so calling it twice shows both sets.
 */
package com.dalteza.fusionapplication.feature.customfields.view.qrscanner

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.customfields.model.CompletedCustomField
import com.dalteza.fusionapplication.feature.customfields.model.CustomFieldType
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.convertTimeFormat
import com.dalteza.fusionapplication.utility.getShortDateAndTimeFormat
import com.dalteza.fusionapplication.utility.getShortDateFormat
import com.dalteza.fusionapplication.utility.extensions.getBuilding
import java.util.Locale

/** Response view for custom field list. */
class CustomFieldResponseContainer : LinearLayout {
    /**
     * Lazy, so the building is looked up only on the first date conversion and then reused for
     * every later row.
     */
    private val dateFormats: DateFormats by lazy { context.getBuilding().dateFormats }

    constructor(context: Context?) : super(context) {
        this.orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        this.orientation = VERTICAL
    }

    fun setResponses(
        responses: List<CompletedCustomField>,
        listener: ImageTappedListener? = null,
    ) {
        for (response in responses) {
            val responseView = CustomFieldResponseView(context)
            val field = response.definition
            // A null value becomes an empty string before any conversion, so conversion never
            // receives null.
            val fieldContent =
                when (field.type) {
                    // Stored dates are parsed as yyyy-MM-dd in the US locale and then rewritten in
                    // the building's short date format for the device locale.
                    CustomFieldType.DATE -> response.value.orEmpty().convertBetweenDateFormats(
                        "yyyy-MM-dd",
                        Locale.US,
                        dateFormats.getShortDateFormat(),
                        Locale.getDefault(),
                    )

                    // Time values are converted using the building's own settings rather than a
                    // fixed pattern.
                    CustomFieldType.TIME -> response.value.orEmpty().convertTimeFormat(context.getBuilding())

                    // Same as DATE, but the stored pattern also carries hours and minutes in
                    // 24-hour form.
                    CustomFieldType.DATE_TIME ->
                        response.value.orEmpty().convertBetweenDateFormats(
                            "yyyy-MM-dd HH:mm",
                            Locale.US,
                            dateFormats.getShortDateAndTimeFormat(),
                            Locale.getDefault(),
                        )

                    else -> response.value.orEmpty()
                }

            // Wrapping the listener in a lambda converts it to the nested ImageTappedListener that
            // CustomFieldResponseView expects, since that type differs from the top-level one.
            responseView.setResponse(field.label, fieldContent, response.options, response.files) { imageUrl ->
                listener?.onImageTapped(imageUrl)
            }
            this.addView(responseView)
        }
    }
}
