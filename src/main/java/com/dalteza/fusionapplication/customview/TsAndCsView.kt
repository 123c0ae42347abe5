/*
 * Shows one consent row for a Policy: a checkbox, a label that opens the full policy, an optional
 * divider and an error label asking for acceptance. render binds everything and makes the view
 * visible. The checkbox writes straight into the Policy's accepted flag. handleTexts rebuilds the
 * label styling from whether the policy is mandatory and whether a warning should show.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewTermsAndConditionsBinding
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.legal.TermsActivity
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.dalteza.fusionapplication.utility.extensions.underline

class TsAndCsView : LinearLayout {
    /**
     * Inflates with attachToParent true, so the layout's views become children of this view.
     */
    private val binding = ViewTermsAndConditionsBinding.inflate(LayoutInflater.from(context), this, true)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun render(
        terms: Policy,
        showDivider: Boolean = false,
        displayWarning: Boolean = false,
        onChecked: () -> Unit = {},
        screen: AnalyticsScreen,
        category: AnalyticsCategory
    ) {
        binding.termsLabel.setOnClickListener {
            // Tapping the label opens the policy in read mode, passing the analytics screen and
            // category through.
            context.startActivity(TermsActivity.createIntent(context, terms, TermsActivity.Mode.READ, screen, category))
        }
        binding.termsView.apply {
            // Set before the new listener is attached, so this initial state is not reported
            // through it.
            isChecked = terms.accepted
            setCustomOnCheckedChangeListener { _, isChecked ->
                onChecked()
                terms.accepted = isChecked
                // Checking restyles the label without the warning. Unchecking leaves the current
                // styling as it is.
                if (isChecked) handleTexts(terms, false)
            }
        }
        handleTexts(terms, displayWarning)
        binding.warningLabel.apply {
            // The title is appended directly to the please_accept string, with no separator added
            // here.
            label = resources.getString(R.string.please_accept) + terms.title
            state = InfoLabelView.State.ERROR
        }
        binding.view2.visibility = if (showDivider) View.VISIBLE else View.GONE
        visibility = View.VISIBLE
    }

    private fun handleTexts(
        terms: Policy,
        displayWarning: Boolean
    ) {
        binding.termsLabel.text = when {
            terms.isMandatory && displayWarning -> {
                spannable {
                    color(
                        ContextCompat.getColor(context, R.color.error_text),
                        normal(resources.getString(R.string.i_agree)) + underline(terms.title)
                    ) + (color(
                        ContextCompat.getColor(context, R.color.error_text),
                        " *"
                    ))
                }
            }
            terms.isMandatory && !displayWarning -> {
                spannable {
                    normal(resources.getString(R.string.i_agree)) + underline(terms.title) + (color(
                        ContextCompat.getColor(context, R.color.error_text),
                        " *"
                    ))
                }
            }
            !terms.isMandatory && displayWarning -> {
                spannable {
                    color(
                        ContextCompat.getColor(context, R.color.error_text),
                        normal(resources.getString(R.string.i_agree)) + underline(terms.title)
                    )
                }
            }
            else -> {
                spannable {
                    normal(resources.getString(R.string.i_agree)) + underline(terms.title)
                }
            }
        }
        binding.warningLabel.apply {
            // Because handleTexts is called with false after a check, checking the box also hides
            // this label.
            visibility = if (displayWarning) View.VISIBLE else View.GONE
        }
    }

    /**
     * This reads the widget rather than terms.accepted; the listener keeps the two in step after
     * any toggle.
     */
    fun isChecked(): Boolean {
        return binding.termsView.isChecked
    }
}
