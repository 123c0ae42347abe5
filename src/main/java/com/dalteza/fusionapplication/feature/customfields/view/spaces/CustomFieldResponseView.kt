/*
 * Shows one completed field as a horizontal row. The row holds a title built from the field label,
 * an optional free-text value, and one ListCustomFieldResponseView per selected option, stacked in
 * the value container.
 */
package com.dalteza.fusionapplication.feature.customfields.view.spaces

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.dalteza.fusionapplication.databinding.ViewCustomFieldResponseBinding
import com.dalteza.fusionapplication.feature.customfields.model.CompletedFieldOption

class CustomFieldResponseView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ViewCustomFieldResponseBinding =
        ViewCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
    }

    fun setResponse(
        name: String, response: String?, choices: List<CompletedFieldOption>?, showCosts: Boolean
    ) {
        // The colon is added here, so a label of Size is shown as Size:.
        binding.labelResponseTitle.text = "$name:"
        binding.labelResponseValue.text = response
        // A null, empty or whitespace-only answer hides the value label, leaving only the title
        // and any option rows.
        binding.labelResponseValue.isVisible = !response.isNullOrBlank()

        choices?.takeIf {
            it.isNotEmpty()
        }?.forEach { choice ->
            val choiceView = ListCustomFieldResponseView(context)
            choiceView.setResponse(choice, showCosts)

            binding.valueContainer.addView(choiceView)
        }
    }
}
