/*
 * A horizontal stepper widget: a count field sits between remove and add buttons, and a label
 * shows the unit price times the quantity in the configured currency. Every change, whether from a
 * button or from typing, ends in the quantity setter. That setter rewrites the field text with the
 * text watcher detached and then refreshes the cost. The button handlers and the watcher, not the
 * setter, notify the listener. maxQuantity caps typing and the add button, priceHidden freezes the
 * price, and updateButtons must follow quantity changes to keep button enablement in step.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewQuantityPriceBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.expandTouchArea
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import java.util.UUID
import kotlin.math.abs

class QuantityPriceView : LinearLayout {

    /**
     * Fired after a button press or a typed edit. It is not fired when quantity is assigned in
     * code, such as the reset done by the maxQuantity setter.
     */
    interface QuantityListener {
        fun onQuantityChanged(newQuantity: Int)
    }

    private val binding: ViewQuantityPriceBinding

    /**
     * Assigned in every constructor before any listener can run, so the quantity setter can use it
     * safely afterwards.
     */
    lateinit var countLabel: EditText
    /**
     * Defaults to the symbol from the app config at construction time; assigning a new value
     * re-renders the cost label at once.
     */
    var currencySymbol: String
            = Utility.getCbreConfig(context).buildingData.currencySymbol
    set(value) {
        field = value
        updateCost()
    }
    var listener: QuantityListener? = null
    /**
     * When typing, null and 0 both mean no cap because the watcher checks max > 0. In
     * updateButtons, 0 keeps add enabled, while null leaves it disabled.
     */
    var maxQuantity: Int? = null
        set(value) {
            field = value

            if (value != null) {
                quantity = 1 // if we care about a max, force the initial value to 1
            }
            updateButtons()
        }
    /**
     * Once true, every later price assignment is ignored, including null.
     */
    private var priceHidden = false
    /**
     * Negative values are rejected, but null is accepted and renders as a zero cost in the
     * disabled colour. The initial -1f is a field initializer and never passes through this
     * setter.
     */
    var price: Float? = -1f
        set(value) {
            if (value != null && value < 0 || priceHidden) return
            field = value
            updateCost()
            binding.priceLabel.visibility = View.VISIBLE
        }
    /**
     * Negative values are silently dropped, so the field keeps its old value. The initial -1 shows
     * the buttons only once a first valid value is assigned.
     */
    var quantity: Int = -1
        set(value) {
            if (value < 0) return
            field = value
            // Detaching the watcher keeps setText from re-entering afterTextChanged and turning
            // into a recursive update.
            countLabel.removeTextChangedListener(editTextListener)
            countLabel.setText(value.toString(), TextView.BufferType.EDITABLE)
            countLabel.addTextChangedListener(editTextListener)
            updateCost()
            binding.removeBtn.visibility = View.VISIBLE
            countLabel.visibility = View.VISIBLE
            binding.addBtn.visibility = View.VISIBLE
        }

    // Set when the count field is tapped, so the next typed digit replaces the current value
    private var shouldResetText = false
    /**
     * Parses each edit of the field. For example, with 5 shown, tapping the field and typing 3
     * gives "53". The reset flag then keeps only the last character, so quantity becomes 3.
     */
    private val editTextListener = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            var text = s.toString()
            val newQuantity = text.toIntOrNull()
            if (newQuantity != null) {
                if (shouldResetText) {
                    shouldResetText = false
                    text = text.last().toString()
                }

                // A null or 0 max disables the cap for typed input.
                val max = maxQuantity ?: 0
                if (max > 0 && text.toInt() > max) {

                    // The watcher is still attached here, so this setText re-enters
                    // afterTextChanged with the max value. That second pass assigns quantity and
                    // notifies the listener. For example, with max 10, typing 25 ends at 10.
                    countLabel.setText(max.toString(), TextView.BufferType.EDITABLE)
                    Utility.showSnackbar(this@QuantityPriceView, resources.getString(R.string.custom_field_max_quantity_warning, max))
                } else {
                    val parsedQuantity = text.toInt()
                    if (quantity != parsedQuantity) {
                        quantity = parsedQuantity
                        listener?.onQuantityChanged(quantity)
                    } else if (text != s.toString()) {
                        quantity = parsedQuantity
                    }
                }

                updateButtons()
            } else {
                val oldQuantity = quantity
                quantity = 0
                if (oldQuantity != quantity) listener?.onQuantityChanged(quantity)
            }
        }
    }

    /**
     * All three constructors carry the same setup body.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewQuantityPriceBinding.inflate(LayoutInflater.from(context), this)

        this.orientation = HORIZONTAL
        this.clipChildren = false

        countLabel = findViewById(R.id.countLabel)
        // Replaces the shared layout id with a random one per instance, so several of these views
        // can coexist in one hierarchy without sharing the field's id.
        countLabel.id = UUID.randomUUID().hashCode()
        binding.removeBtn.expandTouchArea(this, Utility.getPixelFromDp(8F, this.context))
        binding.addBtn.expandTouchArea(this, Utility.getPixelFromDp(8F, this.context))
        binding.removeBtn.setOnClickListener {
            // The remove button is enabled only above 1, so this never reaches the setter's
            // negative guard through normal clicks.
            quantity = quantity - 1
            listener?.onQuantityChanged(quantity)
            // Dropping the keyboard and focus stops a half-typed edit from continuing after a
            // button press.
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }

        binding.addBtn.setOnClickListener {
            quantity = quantity + 1
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }
        // Done or Enter only closes the keyboard. The value was already applied by the watcher
        // while typing.
        countLabel.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                countLabel.hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }
        // Moves the cursor to the end before each key is handled. Returning false lets the key
        // still reach the field.
        countLabel.setOnKeyListener { _, _, _ ->
            countLabel.setSelection(countLabel.text.length)
            false
        }
        // Returning false lets the EditText still take focus and place the cursor; the flag only
        // marks the next digit as a replacement.
        countLabel.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                shouldResetText = true
            }
            false
        }
    }

    constructor(context: Context?) : super(context) {
        binding = ViewQuantityPriceBinding.inflate(LayoutInflater.from(context), this)

        this.orientation = HORIZONTAL
        this.clipChildren = false

        countLabel = findViewById(R.id.countLabel)
        countLabel.id = UUID.randomUUID().hashCode()
        binding.removeBtn.expandTouchArea(this, Utility.getPixelFromDp(8F, this.context))
        binding.addBtn.expandTouchArea(this, Utility.getPixelFromDp(8F, this.context))
        binding.removeBtn.setOnClickListener {
            quantity = quantity - 1
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }

        binding.addBtn.setOnClickListener {
            quantity = quantity + 1
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }
        countLabel.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                countLabel.hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }
        countLabel.setOnKeyListener { _, _, _ ->
            countLabel.setSelection(countLabel.text.length)
            false
        }
        countLabel.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                shouldResetText = true
            }
            false
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewQuantityPriceBinding.inflate(LayoutInflater.from(context), this)

        this.orientation = HORIZONTAL
        this.clipChildren = false

        countLabel = findViewById(R.id.countLabel)
        countLabel.id = UUID.randomUUID().hashCode()
        binding.removeBtn.expandTouchArea(this, Utility.getPixelFromDp(8F, this.context))
        binding.addBtn.expandTouchArea(this, Utility.getPixelFromDp(8F, this.context))
        binding.removeBtn.setOnClickListener {
            quantity = quantity - 1
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }

        binding.addBtn.setOnClickListener {
            quantity = quantity + 1
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }
        countLabel.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                countLabel.hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }
        countLabel.setOnKeyListener { _, _, _ ->
            countLabel.setSelection(countLabel.text.length)
            false
        }
        countLabel.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                shouldResetText = true
            }
            false
        }
    }

    fun updateButtons() {
        // Keeps button steps at 1 or above, though typing can still reach 0. Add is disabled at
        // the cap; for example, with max 3 and quantity 3 it is off.
        binding.removeBtn.isEnabled = quantity > 1
        binding.addBtn.isEnabled = maxQuantity == 0 || maxQuantity != null && quantity < maxQuantity!!
    }

    private fun updateCost() {
        // abs keeps the initial -1 quantity from showing a negative cost. For example, a price of
        // 2.5 with quantity 4 formats 10.0.
        binding.priceLabel.text = (price ?: 0f).times(abs(quantity)).formatPrice(currencySymbol, true)
        val priceLabelColor = if (price != null) ContextCompat.getColor(context, R.color.text_color) else ContextCompat.getColor(context, R.color.button_disabled)
        binding.priceLabel.setTextColor(priceLabelColor)
    }

    /**
     * Disabling turns off the field and both buttons. Enabling recomputes the buttons from the
     * current quantity and max rather than simply switching them on.
     */
    fun enableControls(isEnabled: Boolean) {
        countLabel.isEnabled = isEnabled
        val priceLabelColor = ContextCompat.getColor(context, if (isEnabled && price != null) R.color.text_color else R.color.button_disabled)
        binding.priceLabel.setTextColor(priceLabelColor)
        if (isEnabled) {
            updateButtons()
        } else {
            binding.addBtn.isEnabled = false
            binding.removeBtn.isEnabled = false
        }
    }

    /**
     * Unlike the label, this uses the raw quantity without abs, and a null price counts as 0.
     */
    fun getCost(): Float = (price ?: 0f) * quantity

    /**
     * Hiding also blocks the price setter. Unhiding only restores visibility, so the label keeps
     * whatever text it last had.
     */
    fun hidePrice(hidePrice: Boolean) {
        this.priceHidden = hidePrice
        binding.priceLabel.visibility = if (hidePrice) View.GONE else View.VISIBLE
    }
}
