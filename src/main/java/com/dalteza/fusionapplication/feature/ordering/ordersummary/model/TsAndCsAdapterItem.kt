/*
 * A list row for agreeing to terms and conditions: the item holds the checked, mandatory and
 * warning flags plus two callbacks, and bind pushes them into the row's views. Within bind, the
 * checkbox listener is detached, the checked state is synced, and then the listener is reattached.
 * The label text joins the agree string with the underlined terms string, coloured according to
 * the two flags. Taps on the label go to onTermsClicked.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowOrderingTermsAndConditionsBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.dalteza.fusionapplication.utility.extensions.underline

class TsAndCsAdapterItem(
    val isChecked: Boolean,
    val isMandatory: Boolean,
    val link: String?,
    val displayWarning: Boolean,
    val onTermsClicked: () -> Unit,
    val onCheckChanged: (isCheck: Boolean) -> Unit
) : AdapterItem<RowOrderingTermsAndConditionsBinding>() {

    override var layoutRes: Int = R.layout.row_ordering_terms_and_conditions
    /**
     * A literal id, so every instance of this item reports the same itemId.
     */
    override var itemId: String = "TsAndCsViewModel"

    override fun initializeViewBinding(view: View): RowOrderingTermsAndConditionsBinding {
        return RowOrderingTermsAndConditionsBinding.bind(view)
    }

    override fun bind(viewBinding: RowOrderingTermsAndConditionsBinding, position: Int) {
        val context = viewBinding.root.context
        val resources = viewBinding.root.resources
        val theme = Utility.getCbreConfig(context).theme
        // If the config has no content font colour, the warning label keeps the colour it already
        // has.
        theme.stylesheet_content_font_colour?.toInt()?.let { color -> viewBinding.warningLabel.setTextColor(color) }

        // The listener is removed before the sync below so that setting the state from the item
        // does not reach onCheckChanged.
        viewBinding.termsView.setCustomOnCheckedChangeListener(null)
        // Writes only when view and item differ, e.g. view checked and item unchecked sets it to
        // false; equal values are left alone.
        viewBinding.termsView.takeIf { it.isChecked != isChecked }?.apply { isChecked = this@TsAndCsAdapterItem.isChecked }
        // Reattached after the sync, so later toggles report their new value through
        // onCheckChanged.
        viewBinding.termsView.setCustomOnCheckedChangeListener { _, isChecked ->
            onCheckChanged(isChecked)
        }
        viewBinding.warningLabel.isVisible = displayWarning
        // Mandatory terms end with a red asterisk; a warning turns the label text red.
        viewBinding.termsLabel.text = when {
            // With a warning, the whole text, asterisk included, is in the error colour.
            isMandatory && displayWarning -> spannable {
                color(
                    ContextCompat.getColor(context, R.color.error_text),
                    normal(resources.getString(R.string.i_agree))
                        .plus(underline(resources.getString(R.string.terms_and_policies)))
                ).plus(color(ContextCompat.getColor(context, R.color.error_text), "*"))
            }
            // Without a warning, only the asterisk uses the error colour.
            isMandatory && !displayWarning -> spannable {
                normal(resources.getString(R.string.i_agree))
                    .plus(underline(resources.getString(R.string.terms_and_policies)))
                    .plus(color(ContextCompat.getColor(context, R.color.error_text), "*"))
            }
            // Optional terms get no asterisk, but the warning still colours the text.
            !isMandatory && displayWarning -> spannable {
                color(
                    ContextCompat.getColor(context, R.color.error_text),
                    normal(resources.getString(R.string.i_agree))
                        .plus(underline(resources.getString(R.string.terms_and_policies)))
                )
            }
            else -> spannable {
                // Neither mandatory nor warned: plain text with the terms part underlined.
                normal(resources.getString(R.string.i_agree))
                    .plus(underline(resources.getString(R.string.terms_and_policies)))
            }
        }
        // Only the label, not the checkbox, triggers onTermsClicked.
        viewBinding.termsLabel.setOnClickListener {
            onTermsClicked()
        }
    }
}
