/*
 * Represents one row of the order history list as a fixed snapshot of an order: its total,
 * identifiers, status, vendor header and products, plus two callbacks supplied by the screen. The
 * list framework inflates the layout, creates the view binding from it and then calls bind, which
 * fills every label, wires the receipt and cancel buttons and gives the nested products list its
 * own adapter. Button clicks are passed to the caller's lambdas, and the receipt click also
 * records an analytics event.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory.model

import android.text.SpannableString
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.common.consts.Client
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.databinding.RowOrderHistoryItemBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.ordering.model.OrderStatus
import com.dalteza.fusionapplication.feature.ordering.model.PaymentStatus
import com.dalteza.fusionapplication.feature.ordering.utils.*
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable

import java.util.UUID

/**
 * As a data class, its equality covers every constructor property, including the two lambdas,
 * which compare by reference.
 */
data class OrderHistoryAdapterItem(
        val costTotalDiscounted: Float,
        val orderId: String?,
        val orderDate: String?,
        val vendorName: String?,
        val vendorLocation: String?,
        val paymentStatus: PaymentStatus?,
        val paymentType: PaymentType?,
        val orderState: OrderStatus?,
        val statusText: String?,
        val products: List<OrderHistoryProductAdapterItem>,
        val vendorImgUrl: String?,
        val currencySymbol: String,
        val collectionCode: String?,
        val isCancellable: Boolean,
        val onViewReceiptClicked: () -> Unit,
        val onCancelClicked: () -> Unit
) : AdapterItem<RowOrderHistoryItemBinding>() {

    override var layoutRes: Int = R.layout.row_order_history_item
    /**
     * A null orderId falls back to a random UUID, so such a row gets a different id each time an
     * item is constructed.
     */
    override var itemId: String = orderId ?: UUID.randomUUID().toString()
    
    override fun initializeViewBinding(view: View): RowOrderHistoryItemBinding = RowOrderHistoryItemBinding.bind(view)

    override fun bind(viewBinding: RowOrderHistoryItemBinding, position: Int) {
        with(viewBinding) {
            val context = root.context
            val resources = root.resources
            
            // Only the THE_CAMELLIAS client shows a tax-exclusive label, and this branch is
            // checked first, so it wins over the pay-on-arrival case.
            val isExclTax = Config.client == Client.THE_CAMELLIAS

            orderTotalLabel.text = when {
                isExclTax -> resources.getString(R.string.ordering_total_excl_tax)
                // For example, PAY_ON_ARRIVAL with a null or unpaid status gives "amount due",
                // because null also differs from PAYMENT_PAID.
                paymentType == PaymentType.PAY_ON_ARRIVAL && paymentStatus != PaymentStatus.PAYMENT_PAID -> resources.getString(R.string.amount_due)
                else -> resources.getString(R.string.amount_paid)
            }
            orderTotalAmount.displayValidText(costTotalDiscounted.formatPrice(currencySymbol, true))

            // A null statusText is passed on as an empty string.
            orderStatus.text = orderState.getFormattedString(context, statusText.orEmpty())

            orderDateView.text = resources.getString(R.string.ordering_order_placed_date, orderDate)

            // A valid collection code takes precedence over the order id. If neither is valid, the
            // text is empty and the visibility line below hides the view.
            orderIdView.text = when {
                collectionCode.isValid() -> spannable {
                    normal(resources.getString(R.string.ordering_collection_code)) + bold(collectionCode.orEmpty())
                }
                orderId.isValid() -> SpannableString(resources.getString(R.string.ordering_order_id, orderId))
                else -> ""
            }
            orderIdView.isVisible = orderId.isValid() || collectionCode.isValid()

            imageHeaderView.setHeaderContent(vendorName, vendorLocation, vendorImgUrl)

            // The caller's callback runs before the event is tracked, and orderId is sent under
            // both the ITEM_ID and ORDER_ID keys.
            viewReceiptButton.setOnClickListener {
                onViewReceiptClicked()
                AnalyticsHelper.trackEvent(
                        AnalyticsEvent.RE_ORDER_VIEWED,
                        AnalyticsCategory.FOOD_AND_BEV,
                        mapOf(
                                AnalyticsParameter.ITEM_ID to orderId,
                                AnalyticsParameter.VENDOR_NAME to vendorName,
                                AnalyticsParameter.ORDER_ID to orderId
                        )
                )
            }

            cancelOrderButton.isVisible = isCancellable
            cancelOrderButton.setOnClickListener { onCancelClicked() }

            // Each bind creates a fresh ItemAdapter, so a recycled row never keeps the previous
            // order's products.
            productsRecyclerView.adapter = ItemAdapter().apply {
                updateData(products)
            }
            // With an empty products list, the nested list is hidden rather than shown blank.
            productsRecyclerView.isGone = products.isEmpty()
        }
    }
}
