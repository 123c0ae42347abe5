/*
 * Renders a promo code entry row and passes what the user does back through callbacks. Each bind
 * first removes the text watcher that an earlier bind left in the field's tag. It then fills the
 * field, attaches a new watcher and stores that watcher in the tag. updateState styles the row
 * from the three-state wasSuccessful value and sets the button's click handler. The watcher calls
 * updateState with null, so any edit returns the row to its neutral add state.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.customview.CustomMaterialButton
import com.dalteza.fusionapplication.databinding.RowOrderingPromoCodeBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher

data class PromoCodeAdapterItem(
    val promoCode: String?,
    val discountAmount: Float?,
    val wasSuccessful: Boolean?,
    val errorMessage: String?,
    val onAddClicked: (String) -> Unit,
    val onRemoveClicked: () -> Unit,
    val clearPromoStatus: (String) -> Unit
): AdapterItem<RowOrderingPromoCodeBinding>() {

    /**
     * The id is fixed, so every instance counts as the same list row, whatever state it holds.
     */
    override var itemId: String = "promoCode"
    override var layoutRes: Int = R.layout.row_ordering_promo_code

    override fun initializeViewBinding(view: View) = RowOrderingPromoCodeBinding.bind(view)

    override fun bind(
        viewBinding: RowOrderingPromoCodeBinding,
        position: Int
    ) {

        (viewBinding.promoCodeField.tag as? TextWatcher)?.let {
            viewBinding.promoCodeField.removeTextChangedListener(it)
        }

        if (promoCode != null) {
            viewBinding.promoCodeField.setText(promoCode, TextView.BufferType.EDITABLE)
        }

        // The button is enabled only for non-blank text, and a null code disables it. The watcher
        // later enables it for any non-empty text, including text that is only spaces.
        viewBinding.promoCodeButton.isEnabled = promoCode?.isNotBlank() ?: false

        // Pressing done on the keyboard, or pressing Enter, only hides the keyboard and consumes
        // the event. It does not submit the code.
        viewBinding.promoCodeField.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event.action == KeyEvent.ACTION_DOWN &&
                    event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                viewBinding.promoCodeField.hideKeyboard()
                true
                } else false
        }
        viewBinding.promoCodeField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val promoCode = s.toString()

                viewBinding.promoCodeButton.isEnabled = promoCode.isNotEmpty()

                // The owner gets the new text only when a result was shown. wasSuccessful here is
                // the value this item was created with, not the current state.
                if (wasSuccessful != null) {
                    clearPromoStatus.invoke(viewBinding.promoCodeField.text.toString())
                }

                // Resets the styling to the neutral add state at once, without waiting for a
                // rebind.
                updateState(
                    null,
                    viewBinding.statusLabel,
                    viewBinding.promoCodeField,
                    viewBinding.promoCodeButton,
                    viewBinding.root.context
                )
            }
        }.also { viewBinding.promoCodeField.tag = it })

        // Applies the result state this item holds, and installs the button's click handler.
        updateState(
            wasSuccessful,
            viewBinding.statusLabel,
            viewBinding.promoCodeField,
            viewBinding.promoCodeButton,
            viewBinding.root.context
        )

        val cbreConfig = Utility.getCbreConfig(viewBinding.root.context)
        val theme = cbreConfig.theme

        // A null colour leaves the status label's text colour unchanged.
        theme.stylesheet_content_font_colour?.let {
            viewBinding.statusLabel.setTextColor(it.toInt())
        }
    }

    /**
     * For true, shows a success label and an outlined Remove button. For false, shows
     * errorMessage, or a default message if it is null, and a filled Remove button. For null,
     * hides the label and shows a filled Add button.
     */
    private fun updateState(
        wasSuccessful: Boolean?,
        statusLabel: TextView,
        promoCodeField: EditText,
        promoCodeButton: CustomMaterialButton,
        context: Context
    ) {
        val resources = context.resources

        when (wasSuccessful){
            true -> {
                statusLabel.background = ContextCompat.getDrawable(context, R.drawable.success_label_bg)
                statusLabel.text = resources.getString(R.string.ordering_valid_promo_code)
                promoCodeField.setTextColor(ContextCompat.getColor(context, R.color.success_green))
                promoCodeField.background = ContextCompat.getDrawable(context, R.drawable.ordering_field_background_success)
                statusLabel.visibility = View.VISIBLE
                promoCodeButton.text = resources.getString(R.string.ordering_remove)
                promoCodeButton.applyStyle(ButtonStyle.OUTLINED)
            }
            false -> {
                statusLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_error_label)
                statusLabel.text = errorMessage?:resources.getString(R.string.ordering_invalid_promo_code)
                promoCodeField.setTextColor(ContextCompat.getColor(context, R.color.error_text))
                promoCodeField.background = ContextCompat.getDrawable(context, R.drawable.ordering_field_background_error)
                promoCodeButton.text = resources.getString(R.string.ordering_remove)
                promoCodeButton.applyStyle(ButtonStyle.FILLED)
                statusLabel.visibility = View.VISIBLE
            }
            null -> {
                promoCodeField.setTextColor(ContextCompat.getColor(context, R.color.text_color))
                promoCodeField.background = ContextCompat.getDrawable(context, R.drawable.ordering_field_background)
                promoCodeButton.text = resources.getString(R.string.ordering_add)
                promoCodeButton.applyStyle(ButtonStyle.FILLED)
                statusLabel.visibility = View.GONE
            }
        }

        // Any known result, success or failure, makes the button remove the code, and only the
        // neutral state submits the field's text. After an edit, the watcher has reinstalled this
        // handler with null, so a click then adds.
        promoCodeButton.setOnClickListener {
            if (wasSuccessful != null) {
                onRemoveClicked.invoke()
            }
            else{
                onAddClicked.invoke(promoCodeField.text.toString())
            }
            promoCodeButton.hideKeyboard()
        }
    }
}
