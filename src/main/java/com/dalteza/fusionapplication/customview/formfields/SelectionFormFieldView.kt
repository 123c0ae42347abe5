/*
 * A dropdown-style form field: a read-only input with a chevron opens a SelectionDialogFragment
 * listing each option's title and formatted price, or hands the tap to a custom click listener
 * instead. Picking an item, or assigning a SelectionValue, goes through selectItem, which sets
 * price, maximum quantity and the enabled state on the embedded QuantityPriceView and stores a
 * title–quantity pair as the value. The wasSelected flag lets the value setter and selectItem call
 * each other once without looping. options must be set before any selection, because selectItem
 * indexes options while the dialog and title lookups use selections derived from it.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.Selection
import com.dalteza.fusionapplication.common.SelectionDialogFragment
import com.dalteza.fusionapplication.common.SelectionListener
import com.dalteza.fusionapplication.databinding.ViewSelectionInputFieldBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.setDrawable

/**
 * Creates Selectable TextField containing simple [String] items
 */
class SelectionFormFieldView : LinearLayout, FormFieldView, QuantityPriceField {

    /**
     * Both chain into the attrs constructor, so views built this way have no FragmentManager until
     * the property is assigned, and taps open no dialog before then.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    var fragmentManager: FragmentManager? = null
    /**
     * Inflating with this as the parent attaches the layout's views directly to this LinearLayout.
     */
    private val binding: ViewSelectionInputFieldBinding =
        ViewSelectionInputFieldBinding.inflate(LayoutInflater.from(context), this)
    private var clickListener: OnClickListener? = null
    /**
     * Set just before an internal selection or quantity change writes value, so the value setter
     * only refreshes the text and clears the flag; otherwise the setter treats the value as
     * external and routes it through selectItem.
     */
    var wasSelected = false
    var quantityView: QuantityPriceView = binding.quantityView
    /**
     * True when at least one option has a maxQuantity; only then does selectItem change the
     * maximum and quantity of the quantity view.
     */
    private var hasSomeQuantities = false
    val currencySymbol: String

    fun interface SelectionCustomViewListener {
        fun onSelected(position: Int)
    }

    var listener: SelectionCustomViewListener? = null

    constructor(context: Context?, fragmentManager: FragmentManager): this(context, fragmentManager, null)

    /**
     * The currency symbol is taken from the argument, then from the building config, and falls
     * back to an empty string.
     */
    constructor(context: Context?, fragmentManager: FragmentManager, currencySymbol: String?): super(context) {
        this.fragmentManager = fragmentManager
        orientation = VERTICAL
        clipChildren = false

        // TYPE_NULL keeps the soft keyboard from opening, so the field only reacts to the touch
        // handling below.
        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.setDrawable(right = ContextCompat.getDrawable(getContext(), R.drawable.ic_chevron_arrow_down))
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, getContext()).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(
                ContextCompat.getColor(getContext(), R.color.event_info_icon)
            )
        )
        // Only ACTION_UP is handled and consumed; a custom click listener takes priority over the
        // dialog, and an empty selection list does nothing.
        binding.inputView.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    if (clickListener != null) {
                        clickListener?.onClick(binding.root)
                    } else if (selections.isNotEmpty()) {
                        this.fragmentManager?.let { manager ->
                            SelectionDialogFragment
                                .newInstance(selections, -1, selectionListener)
                                .apply { show(manager, null) }
                        }
                    }

                    true
                }
                else -> false
            }
        }

        // A quantity change clears any visible error, then sets wasSelected so the new
        // title–quantity pair only updates the text instead of re-running selectItem.
        binding.quantityView.listener = object : QuantityPriceView.QuantityListener {
            override fun onQuantityChanged(newQuantity: Int) {
                if (binding.warningLabelView.isVisible) {
                    hideError()
                }
                wasSelected = true
                value = FormFieldValue.SelectionValue(Pair(binding.inputView.text.toString(), newQuantity))
            }
        }

        this.currencySymbol = currencySymbol
            ?: context?.let { Utility.getCbreConfig(it).buildingData.currencySymbol }
            ?: ""
    }


    /**
     * Same setup as the FragmentManager constructor, plus XML attributes; the currency symbol
     * comes only from the building config here.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        clipChildren = false

        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.setDrawable(right = ContextCompat.getDrawable(getContext(), R.drawable.ic_chevron_arrow_down))
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, getContext()).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(
                ContextCompat.getColor(getContext(), R.color.event_info_icon)
            )
        )
        binding.inputView.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    if (clickListener != null) {
                        clickListener?.onClick(binding.root)
                    } else if (selections.isNotEmpty()) {
                        this.fragmentManager?.let { manager ->
                            SelectionDialogFragment
                                .newInstance(selections, -1, selectionListener)
                                .apply { show(manager, null) }
                        }
                    }

                    true
                }
                else -> false
            }
        }

        binding.quantityView.listener = object : QuantityPriceView.QuantityListener {
            override fun onQuantityChanged(newQuantity: Int) {
                if (binding.warningLabelView.isVisible) {
                    hideError()
                }
                wasSelected = true
                value = FormFieldValue.SelectionValue(Pair(binding.inputView.text.toString(), newQuantity))
            }
        }

        applyAttributes(attrs)

        this.currencySymbol = context?.let { Utility.getCbreConfig(it).buildingData.currencySymbol } ?: ""

    }

    /**
     * The flag is set before selectItem, so its value write does not call selectItem again; the
     * error is cleared after the choice is applied.
     */
    private val selectionListener = SelectionListener {
        wasSelected = true
        selectItem(it)
        hideError()

    }

    /**
     * Styleable indices are read as 0 hint, 1 label, 2 mandatory flag; the hint is only replaced
     * when present.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SelectionFormFieldView)
        label = array.getString(1)
        array.getString(0)?.let { hint = it }
        isMandatory = array.getBoolean(2, false)

        // The input view's id comes from the label's hash code, or 0 without a label; recycle must
        // follow the last read of the array.
        binding.inputView.id = label?.hashCode() ?: 0
        array.recycle()
    }

    /**
     * Error logic
     */
    override fun shouldShowError(): Boolean =
        (isMandatory && !value.valueExists()) || quantityView.quantity == 0

    override fun showError(error: String?) {
        // An explicit message wins; otherwise a zero quantity shows the minimum-quantity warning
        // before the generic message built from the label without its mandatory mark.
        binding.warningLabelView.label = error ?: if (quantityView.quantity == 0) {
            resources.getString(R.string.custom_field_min_quantity_warning)
        } else {
            resources.getString(R.string.custom_field_error, label?.withoutMandatoryMark())
        }
        binding.warningLabelView.isVisible = true
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
    }

    override fun hideError() {
        binding.warningLabelView.isVisible = false
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
    }

    var hint = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }

    /**
     * A new option list clears the current value and, unless the controls are hidden, resets
     * price, sets the maximum to 1 when any option has a limit or null otherwise, and disables the
     * controls until an item is chosen.
     */
    var options: List<QuantityPriceOption> = listOf()
        set(value) {
            field = value
            this.value = FormFieldValue.EmptyValue

            hasSomeQuantities = value.any { it.maxQuantity != null }

            if (!hideQuantityAndPriceControls) {
                setPrice(null)
                if (hasSomeQuantities) {
                    setMaxQuantity(1)
                } else if (!hasSomeQuantities) {
                    setMaxQuantity(null)
                }
                quantityView.enableControls(false)
            }

            // Options without a price get a null subtitle in the dialog.
            selections = value.map { option -> Selection(option.title, option.price?.formatPriceChange(currencySymbol)) }

            // Only the first option flagged as default is selected, with quantity 1.
            value.find { it.isDefault }?.let {
                wasSelected = true
                selectItem(value.indexOfFirst { option -> option.isDefault })
            }
        }

    /**
     * Assigning a SelectionValue("B", 3) with wasSelected false sets the flag and calls
     * selectItem(index of "B", 3); its own write of the value then finds the flag true, sets the
     * text to "B" and clears it. An unknown title gives index -1, which selectItem ignores.
     */
    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value
            when (value) {
                is FormFieldValue.StringValue -> {
                    binding.inputView.setText(value.data, TextView.BufferType.EDITABLE)
                }
                is FormFieldValue.SelectionValue -> {
                    if (!wasSelected) {
                        wasSelected = true
                        // The second element is cast to Number, so the stored quantity must be
                        // numeric.
                        selectItem(selections.indexOfFirst { it.title == value.data.first }, (value.data.second as Number).toInt())
                    } else {
                        binding.inputView.setText(value.data.first as CharSequence?, TextView.BufferType.EDITABLE)
                        wasSelected = false
                    }
                }
                else -> binding.inputView.text?.clear()
            }
        }

    private var selections: List<Selection> = listOf()

    /**
     * [Selection] Logic
     */
    @JvmOverloads
    fun selectItem(position: Int, quantity: Int = 1) {
        // Negative positions are ignored; any other position must be a valid index into options.
        if (position < 0) return
        listener?.onSelected(position)
        setPrice(options[position].price)

        // With options A (maxQuantity 5) and B (no limit), selecting B sets the maximum to 1 and
        // the quantity to the requested value.
        if (hasSomeQuantities) {
            setMaxQuantity(options[position].maxQuantity ?: 1)
            quantityView.quantity = quantity
        }
        quantityView.enableControls(true)
        value = FormFieldValue.SelectionValue(Pair(options[position].title, quantity))
    }

    /**
     * The listener is kept here rather than passed to the superclass, and is invoked only from the
     * input view's ACTION_UP handling with the binding root as the view.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    /**
     * QuantityPriceField implementation
     */
    var hideQuantityAndPriceControls: Boolean = false
        set(value) {
            // Hiding only changes visibility; the options setter checks this flag to skip
            // resetting price and quantity.
            field = value
            binding.quantityView.isGone = value
        }

    fun hidePrice(hidePrice: Boolean) = quantityView.hidePrice(hidePrice)

    override fun setPrice(price: Float?) { quantityView.price = price }

    override fun setMaxQuantity(maxQuantity: Int?) { quantityView.maxQuantity = maxQuantity }

    /**
     * Cost is delegated entirely to the quantity view, so it reflects the price and quantity that
     * selectItem last set.
     */
    override fun getCost(): Float = quantityView.getCost()

    /**
     * Custom field properties
     */

    //operate on input view Id
    override var fieldId: String? by ViewIdDelegate(binding.inputView)

    //operate on label
    override var label: CharSequence? by TextViewDelegate(binding.labelView)
    override var isMandatory: Boolean by MandatoryDelegate(binding.labelView)
    override var isBold: Boolean by BoldDelegate(binding.labelView)

    //operate on input view enabling/disabling
    override var enableInput: Boolean by EnableDelegate(binding.inputView)


    /**
     * The superclass state and the current value are saved together in one Bundle under separate
     * keys.
     */
    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    /**
     * A Bundle without the value key, or holding a non-FormFieldValue, throws. The value is
     * reapplied before the superclass state, and a restored SelectionValue passes through
     * selectItem, so options must already be set.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is Bundle -> {
                // Restore value of members from state here.
                if (!state.containsKey("customfield_value")) {
                    throw IllegalArgumentException("Bundle has no key ${"customfield_value"}")
                }
                val value = state.get("customfield_value") as? FormFieldValue
                this.value = value ?: throw IllegalStateException("Wrong type found in Bundle for key ${"customfield_value"}")
                super.onRestoreInstanceState(state.getParcelable("view_state"))
            }
            else -> {
                // Restore the super state object and pass it back.
                super.onRestoreInstanceState(state)
            }
        }
    }
}
