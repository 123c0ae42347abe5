/*
 * Renders a read-only summary of completed custom fields as a vertical stack, with one
 * CustomFieldResponseView per field and Space views between some rows. The cost flag is decided
 * once for the whole list and passed to every row, so either all option rows show prices or none
 * do.
 */
package com.dalteza.fusionapplication.feature.customfields.view.spaces

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Space

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.customfields.model.CompletedCustomField
import com.dalteza.fusionapplication.utility.Utility

class CustomFieldResponseContainer @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        // 16 dp is converted to pixels for the screen density and used as padding on all four
        // sides.
        val padding = Utility.getPixelFromDp(16F, this.context).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.progress_bar_bg))
    }

    fun setResponses(responses: List<CompletedCustomField>) {
        // Clearing first makes repeated calls replace the old rows instead of appending to them.
        removeAllViews()

        // Costs are shown only when at least one selected option has a non-zero cost
        val pricingVisible = responses.any { response ->
            response.options?.any { option -> option.cost != 0F } ?: false
        }
        responses.forEachIndexed { index, response ->
            val fieldView = CustomFieldResponseView(context)
            fieldView.setResponse(
                response.definition.label,
                response.value,
                response.options,
                pricingVisible
            )

            addView(fieldView)
            if (index < responses.size - 2) {
                val spacer = Space(context)
                addView(spacer)
                // The spacer's layout params exist only after addView assigns defaults, so the
                // height is set afterwards.
                val layoutParams = spacer.layoutParams.apply {
                    height = Utility.getPixelFromDp(8F, context).toInt()
                }
                spacer.layoutParams = layoutParams
            }
        }
    }
}
