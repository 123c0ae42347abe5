/*
 * Fills one receipt header row from a single order: status text, collection code, receipt number,
 * placement date with order id, delivery info, and then a run of custom-field views. Every value
 * group is shown only when its value passes isValid(), so missing data hides a whole
 * label-and-value pair instead of leaving it blank. Custom-field views are rebuilt from scratch on
 * every bind, and onFinishedLayingOut is called last, once they are all in the container.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt.model

import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.Client
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.databinding.RowReceiptDetailsBinding
import com.dalteza.fusionapplication.feature.ordering.model.OrderStatus
import com.dalteza.fusionapplication.feature.ordering.model.OrderingCustomFieldResponse
import com.dalteza.fusionapplication.feature.ordering.receipt.view.OrderingCustomFieldResponseView
import com.dalteza.fusionapplication.feature.ordering.utils.*
import com.dalteza.fusionapplication.utility.extensions.isValid

data class ReceiptDetailsAdapterItem(
    val orderId: String?,
    val orderStatus: OrderStatus?,
    val statusText: String?,
    val receiptNumber: String?,
    val orderDate: String?,
    val deliveryInfo: String?,
    val collectionCode: String?,
    val customFields: List<OrderingCustomFieldResponse>,
    val onFinishedLayingOut: () -> Unit
) : AdapterItem<RowReceiptDetailsBinding>() {
    override val layoutRes: Int = R.layout.row_receipt_details
    /**
     * A constant id, so every instance reports the same itemId whatever order it shows.
     */
    override var itemId: String = "ReceiptDetailsViewModel"

    override fun bind(viewBinding: RowReceiptDetailsBinding, position: Int) {
        viewBinding.apply {

            //Show order status
            val context = root.context

            // A null statusText is passed as an empty string; getFormattedString is called even
            // when orderStatus itself is null.
            orderStatusField.text = orderStatus.getFormattedString(context, statusText ?: "")

            codeField.text = collectionCode
            codeGroup.isVisible = collectionCode.isValid()

            receiptField.text = receiptNumber
            // For the THE_CAMELLIAS client the receipt number stays hidden, even when it is valid.
            receiptGroup.isVisible = receiptNumber.isValid() && (Config.client != Client.THE_CAMELLIAS)

            // The text is set whatever the values are; the group is shown only when both the date
            // and the id are valid.
            orderPlacedField.text = "$orderDate ($orderId)"
            orderPlacedGroup.isVisible = orderDate.isValid() && orderId.isValid()

            deliveredField.text = deliveryInfo
            deliveredGroup.isVisible = deliveryInfo.isValid()
            //Add all the custom fields
            container.children.filterIsInstance<OrderingCustomFieldResponseView>().toList()
                .forEach { container.removeView(it) }
            // The loop above removes only OrderingCustomFieldResponseView children, so the row's
            // fixed views stay. It copies them to a list first, so the child sequence is not
            // changed while it is walked. Without that removal, a recycled row would keep the old
            // fields and add the new ones after them.
            customFields.forEach { customField ->
                val field = OrderingCustomFieldResponseView(context)
                // One view is made for each field, in list order, so the container shows them in
                // the order the response gives.
                field.setCustomField(customField.title, customField.value)
                container.addView(field)
            }
            // Runs once, after all custom fields are added, even when the list is empty.
            onFinishedLayingOut()
        }
    }

    override fun initializeViewBinding(view: View): RowReceiptDetailsBinding {
        return RowReceiptDetailsBinding.bind(view)
    }
}
