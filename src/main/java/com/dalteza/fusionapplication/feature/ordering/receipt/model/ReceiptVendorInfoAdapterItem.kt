/*
 * Fills the vendor header of a receipt with the vendor name, location and business info, each
 * through displayValidText, and wires the close button to the onClose callback. All instances
 * share the fixed id "vendor_info".
 */
package com.dalteza.fusionapplication.feature.ordering.receipt.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowReceiptVendorInfoBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

class ReceiptVendorInfoAdapterItem(
    private val vendorName: String?,
    private val vendorLocation: String?,
    private val businessInfo: String?,
    private val onClose: () -> Unit
) : AdapterItem<RowReceiptVendorInfoBinding>() {
    override fun bind(viewBinding: RowReceiptVendorInfoBinding, position: Int) {
        viewBinding.apply {
            receiptVendorName.displayValidText(vendorName)
            receiptVendorLocation.displayValidText(vendorLocation)
            receiptBusinessNumber.displayValidText(businessInfo)

            // The listener is set again on each bind, so a recycled row calls the callback of the
            // item now bound to it.
            closeBtn.setOnClickListener { onClose() }
        }
    }

    override fun initializeViewBinding(view: View): RowReceiptVendorInfoBinding {
        return RowReceiptVendorInfoBinding.bind(view)
    }

    override var itemId: String = "vendor_info"
    override val layoutRes: Int = R.layout.row_receipt_vendor_info

}
