/*
 * Renders one order-summary row showing the delivery location, the delivery time and a generated
 * form of custom fields. `bind` fills the location and time texts and switches each between a
 * plain label and a tappable field. It then rebuilds the custom-field views from `customFields` on
 * every call. Each field's edits are trimmed, written into the shared `customFieldResponses` map
 * and reported through `updateResponse`, so the map always holds the latest text the user entered.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.content.Context
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import androidx.core.view.setPadding

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowOrderingDeliveryOptionsBinding
import com.dalteza.fusionapplication.feature.ordering.model.OrderAdditionalFieldsModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher

/**
 * `customFieldResponses` is read to prefill fields and mutated in place by the text watchers, so
 * whoever holds this map sees edits without a rebind.
 */
data class DeliveryOptionsAdapterItem(
    val deliveryLocation: String?,
    val deliveryTime: String?,
    val currencySymbol: String,
    val deliveryAmount: Float?,
    val customFields: List<OrderAdditionalFieldsModel>?,
    val customFieldResponses: MutableMap<String, String>,
    val showErrors: Boolean,
    val singleLocation: Boolean,
    val singleTime: Boolean,
    val onLocationClick: (String) -> Unit,
    val onTimeClick: (String, String) -> Unit,
    val updateResponse: (String, String) -> Unit
) : AdapterItem<RowOrderingDeliveryOptionsBinding>() {

    override var layoutRes: Int = R.layout.row_ordering_delivery_options

    /**
     * A fixed string, so every instance of this item reports the same id.
     */
    override var itemId: String = "DeliveryOptionsViewModel"

    override fun initializeViewBinding(view: View) = RowOrderingDeliveryOptionsBinding.bind(view)

    override fun bind(viewBinding: RowOrderingDeliveryOptionsBinding, position: Int) {
        val context = viewBinding.root.context

        // A non-null, nonzero `deliveryAmount` is appended in parentheses after the location. For
        // example, "Lobby" with 2.5 becomes "Lobby (" plus the `formatPriceChange` result plus
        // ")". A null or 0 amount leaves the location text unchanged.
        viewBinding.deliveryLocationView.text = deliveryLocation
            .let {
                if (deliveryAmount != null && deliveryAmount != 0.0F) "$it (${
                    deliveryAmount.formatPriceChange(currencySymbol)
                })"
                else it
            }
        viewBinding.deliveryLocationGroup.isVisible = deliveryLocation.isValid()
        // With a single location, the field loses its background, its left, top and bottom padding
        // and its arrow, so it reads as a plain label, and no click listener is attached.
        if (singleLocation) {
            viewBinding.deliveryLocationView.background = null
            viewBinding.deliveryLocationView.setPadding(
                0,
                0,
                viewBinding.deliveryLocationView.paddingRight,
                0
            )
            viewBinding.deliveryLocationArrow.setImageDrawable(null)
        } else {
            viewBinding.deliveryLocationView.setOnClickListener {
                // Passes the current location to the callback; when the location is null, a tap
                // does nothing.
                deliveryLocation?.run(onLocationClick)
            }
        }

        viewBinding.deliveryTimeView.text = deliveryTime
        viewBinding.deliveryTimeGroup.isVisible = deliveryTime.isValid()
        if (singleTime) {
            viewBinding.deliveryTimeView.background = null
            viewBinding.deliveryTimeView.setPadding(
                0,
                0,
                viewBinding.deliveryTimeView.paddingRight,
                0
            )
            viewBinding.deliveryTimeArrow.setImageDrawable(null)

            // Clears any click listener that an earlier bind of this same view attached in the
            // else branch.
            viewBinding.deliveryTimeView.setOnClickListener(null)
        } else {
            // Restores the field styling, which may have been stripped when this view was last
            // bound with `singleTime` set.
            viewBinding.deliveryTimeView.background =
                getDrawable(context, R.drawable.ordering_field_background)
            viewBinding.deliveryTimeView.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.spacing_16)
            )
            viewBinding.deliveryTimeArrow.setImageDrawable(
                getDrawable(
                    context,
                    R.drawable.ic_chevron_arrow_down
                )
            )

            viewBinding.deliveryTimeView.setOnClickListener {
                deliveryTime?.run {
                    // The callback receives the location, or an empty string when there is none,
                    // along with the time.
                    onTimeClick(deliveryLocation ?: "", this)
                }
            }
        }

        // Clearing first keeps repeated binds from stacking duplicate field views.
        viewBinding.customFieldsContainer.removeAllViews()
        // A null list leaves the container's visibility as it was; an empty or invalid list hides
        // it.
        customFields?.run {
            viewBinding.customFieldsContainer.isVisible = isValid()
            if (isValid()) {
                viewBinding.customFieldsContainer.buildCustomFields(this, context)
            }
        }
    }

    /**
     * For each model, appends a label and an EditText, plus a warning below the EditText when
     * needed. The `LinearLayout.LayoutParams` casts only succeed if this group hands out
     * LinearLayout params to children added without explicit params.
     */
    private fun ViewGroup.buildCustomFields(
        customFieldsList: List<OrderAdditionalFieldsModel>,
        context: Context
    ) {
        val resources = context.resources
        customFieldsList.forEach { model ->
            var drawableId = R.drawable.ordering_field_background
            var warningView: TextView? = null
            TextView(ContextThemeWrapper(context, R.style.Ordering_CheckoutLabel)).apply {
                addView(this)
                // The required flag is a string compared with "true"; required titles get a red
                // asterisk appended.
                text = if (model.required == "true") {
                    spannable {
                        normal(model.title).plus(
                            color(
                                getColor(
                                    context,
                                    R.color.error_text
                                ), "*"
                            )
                        )
                    }
                } else spannable { normal(model.title) }

                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    topMargin = Utility.getPixelFromDp(14.0F, context).toInt()
                }
            }
            EditText(ContextThemeWrapper(context, R.style.Ordering_CustomField)).apply {
                addView(this)

                // The error background and warning appear only when errors are requested, the
                // field is required, and its stored response fails `isValid`.
                if (showErrors && model.required == "true" && !customFieldResponses[model.id].isValid()) {
                    drawableId = R.drawable.ordering_field_background_error
                    warningView =
                        TextView(ContextThemeWrapper(context, R.style.Ordering_CheckoutWarning)).apply {
                            addView(this)
                            text = resources.getString(R.string.ordering_required_field, model.title)
                            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                                topMargin = Utility.getPixelFromDp(8.0F, context).toInt()
                            }
                            // Applies the configured content font colour when one is present;
                            // otherwise the style's colour stays.
                            Utility.getCbreConfig(context).theme.stylesheet_content_font_colour?.toInt()?.let (::setTextColor)
                        }
                }

                background = getDrawable(context, drawableId)

                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    topMargin = Utility.getPixelFromDp(5.0F, context).toInt()
                }
                // Restores the saved response and places the cursor at its end; with no response,
                // the cursor goes to position 0.
                setText(customFieldResponses[model.id], TextView.BufferType.EDITABLE)
                setSelection(customFieldResponses[model.id]?.length ?: 0)

                // The watcher is attached after `setText`, so restoring the saved text does not
                // fire `updateResponse`.
                addTextChangedListener(object : SimpleTextWatcher() {
                    override fun afterTextChanged(s: Editable) {
                        s.toString().run {
                            // The stored and reported value is trimmed, so " abc " is saved as
                            // "abc", while the EditText keeps the untrimmed text.
                            customFieldResponses[model.id] = trim()
                            updateResponse(model.id, trim())

                            if (model.required == "true") {
                                // The first edit of a field in error resets its background and
                                // hides its warning, whatever the new text is. `drawableId` is
                                // updated so this happens only once.
                                if (drawableId == R.drawable.ordering_field_background_error) {
                                    drawableId = R.drawable.ordering_field_background
                                    background = getDrawable(
                                        context,
                                        R.drawable.ordering_field_background
                                    )
                                    warningView?.visibility = View.GONE
                                }
                            }
                        }
                    }
                })

                // The Done action or an Enter key-down hides the keyboard and consumes the event;
                // anything else returns false for default handling.
                setOnEditorActionListener { _, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        hideKeyboard()
                        true
                    } else false
                }
            }
        }
    }
}
