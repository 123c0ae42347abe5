/*
 * A payment summary row that shows the chosen payment method and lets the user change it through
 * SelectPaymentMethodBottomSheet. initialise stores the allowed payment types and on-arrival
 * texts, preselects a method when only pay-later or pay-on-arrival is offered, or shows a "not
 * required" label when nothing is offered. Every change goes through the paymentMethod setter,
 * which rejects methods whose type is not allowed, then redraws the icon, label, note and header
 * and notifies listener. initialise must run before paymentMethod is set or the sheet is opened,
 * because paymentOptions and paymentOrigin are lateinit and throw if read before then.
 */
package com.dalteza.fusionapplication.customview.payment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.ListSectionHeaderView
import com.dalteza.fusionapplication.databinding.ViewPaymentDetailsBinding
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod.CardMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod.PayLaterMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod.PayOnArrivalMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.fragmentManager
import com.dalteza.fusionapplication.utility.extensions.isValid

class PaymentDetailsView : FrameLayout {
    private val binding = ViewPaymentDetailsBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var paymentOptions: List<PaymentType>
    private var onArrivalLabel: String? = null
    private var onArrivalNote: String? = null
    private lateinit var paymentOrigin: String
    /**
     * Called from the paymentMethod setter after each accepted change, including the preselection
     * made in initialise when the listener was assigned before that call.
     */
    var listener: PaymentMethodSelectedListener? = null

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    fun initialise(
        paymentOptions: List<PaymentType>,
        onArrivalLabel: String? = null,
        onArrivalNote: String? = null,
        paymentOrigin: String
    ) {
        this.paymentOptions = paymentOptions
        this.onArrivalLabel = onArrivalLabel
        this.onArrivalNote = onArrivalNote
        this.paymentOrigin = paymentOrigin

        // With a single option, ON_ARRIVAL or LATER is selected straight away; a sole CARD option
        // leaves paymentMethod null, so the label asks the user to select a method.
        if (paymentOptions.size == 1 ) {
            if (paymentOptions.first() == PaymentType.ON_ARRIVAL) {
                // Assigning the property runs the setter, so the icon, label, header and listener
                // are updated here as well.
                paymentMethod = PaymentMethod.PayOnArrivalMethod
            } else if (paymentOptions.first() == PaymentType.LATER) {
                paymentMethod = PaymentMethod.PayLaterMethod
            }
        } else if (paymentOptions.isEmpty()) {
            // The setter is not called on this path, so these settings stay, and the click
            // listener below does nothing for an empty list.
            binding.icon.visibility = View.GONE
            binding.label.text = resources.getString(R.string.payment_not_required)
            binding.label.setTypeface(null, Typeface.ITALIC)
        }

        // A tap is ignored when there are no options or when the context yields no
        // FragmentManager.
        binding.paymentInfo.setOnClickListener {
            if (!paymentOptions.isEmpty()) {
                context.fragmentManager?.let {
                    displayPaymentSelector(it)
                }
            }
        }
        // Needed because the setter, which also refreshes the header, does not run for empty or
        // multi-option lists, so the header still has to be drawn.
        updateHeader()
    }

    /**
     * The current method is passed to the sheet as its preselection, and the sheet's result is
     * assigned through the setter, so a result whose type is not allowed is dropped.
     */
    fun displayPaymentSelector(
        fragmentManager: FragmentManager
    ) {
        SelectPaymentMethodBottomSheet.newInstance(
            paymentOptions,
            onArrivalLabel,
            paymentMethod,
            paymentOrigin
        ).apply {
            listener = SelectPaymentMethodBottomSheet.SelectPaymentMethodListener {
                this@PaymentDetailsView.paymentMethod = it
            }
            show(fragmentManager, null)
        }
    }

    /**
     * The header's action text and listener appear only once a method is set; until then the only
     * way to open the selector is tapping the row.
     */
    private fun updateHeader() {
        val actionLabel = if (paymentMethod == null) null else resources.getString(R.string.payment_action)
        val actionListener = if (paymentMethod == null) null else ListSectionHeaderView.ListSectionHeaderListener {
            context.fragmentManager?.let {
                displayPaymentSelector(it)
            }
        }
        binding.paymentDetailsLabel.setHeader(
            resources.getString(R.string.payment_header),
            actionText = actionLabel,
            listener = actionListener
        )
    }

    var paymentMethod: PaymentMethod? = null
        set(value) {
            var paymentValue = value
            // For example, with options [LATER], a CardMethod fails contains(CARD) and returns
            // here, leaving the field, the views and listener unchanged; null passes every check
            // and clears the selection.
            if ((paymentValue is CardMethod && !paymentOptions.contains(PaymentType.CARD)) ||
                (paymentValue is PayLaterMethod && !paymentOptions.contains(PaymentType.LATER)) ||
                (paymentValue is PayOnArrivalMethod && !paymentOptions.contains(PaymentType.ON_ARRIVAL))) {
                return
            }

            field = paymentValue

            // A null value falls through to the generic card icon.
            binding.icon.setImageDrawable(when (paymentValue) {
                is CardMethod -> AppUtil.getCardIcon(paymentValue?.brand, context)
                is PayLaterMethod -> AppCompatResources.getDrawable(context, R.drawable.ic_invoice)
                is PayOnArrivalMethod -> AppCompatResources.getDrawable(context, R.drawable.ic_pay_on_arrival)
                else -> AppCompatResources.getDrawable(context, R.drawable.ic_card_generic)
            })

            // Card brand icons keep their own colours, while every other icon is tinted with the
            // text colour.
            binding.icon.imageTintList =
                if (paymentValue is CardMethod) null
                else ColorStateList.valueOf(context.getColor(R.color.text_color))
            binding.label.text = when (paymentValue) {
                is CardMethod -> resources.getString(R.string.card_numbers, paymentValue.last4)
                is PayLaterMethod -> resources.getString(R.string.events_pay_by_invoice)
                is PayOnArrivalMethod -> if (onArrivalLabel.isValid()) onArrivalLabel!! else resources.getString(R.string.pay_on_arrival)
                else -> resources.getString(R.string.payment_select_method)
            }

            // The note is shown only for pay-on-arrival with a valid note and is hidden for every
            // other value, including null.
            if (paymentValue is PayOnArrivalMethod && onArrivalNote.isValid()) {
                binding.infoLabel.apply {
                    state = InfoLabelView.State.INFO
                    label = onArrivalNote
                }
                binding.infoLabel.visibility = View.VISIBLE
            } else {
                binding.infoLabel.visibility = View.GONE
            }

            updateHeader()
            // Fires for every accepted assignment, even when the new value equals the previous
            // one.
            listener?.onMethodSelected(paymentValue)
        }

    fun interface PaymentMethodSelectedListener {
        fun onMethodSelected(paymentMethod: PaymentMethod?)
    }
}
