/*
 * Describes the vendor header row of a menu. bind() puts the name, location and image into the
 * image header, builds a one-line summary from the category and serving options, sets the
 * ordering-times text and wires a click that reports the vendor id. Serving options appear only
 * while the vendor is available, and an empty summary hides its view.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu.model

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.databinding.RowVendorMenuDetailsBinding
import com.dalteza.fusionapplication.feature.ordering.utils.*
import com.dalteza.fusionapplication.utility.extensions.getBuilding
import com.dalteza.fusionapplication.utility.extensions.isValid

data class VendorMenuDetailsAdapterItem(
    val vendorID: String?,
    val name: String?,
    val location: String?,
    val servingOptionsDisplay: String?,
    val isAvailable: Boolean,
    val imageUrl: String?,
    val category: String?,
    val openingHours: Map<String, OpenCloseTime>,
    val onVendorClick: (vendorId: String) -> Unit,
) : AdapterItem<RowVendorMenuDetailsBinding>() {

    override var layoutRes: Int = R.layout.row_vendor_menu_details

    /**
     * A null vendorID becomes an empty id through orEmpty(), and the click handler below does the
     * same.
     */
    override var itemId: String = vendorID.orEmpty()

    override fun initializeViewBinding(view: View): RowVendorMenuDetailsBinding {
        return RowVendorMenuDetailsBinding.bind(view)
    }

    override fun bind(viewBinding: RowVendorMenuDetailsBinding, position: Int) {
        with(viewBinding) {
            imageHeaderView.setHeaderContent(
                name,
                location,
                imageUrl
            )
            // Take category "Cafe" and serving options "Takeaway". Available gives "Cafe |
            // Takeaway" and unavailable gives "Cafe". With no valid category, available gives
            // "Takeaway" and unavailable falls through to the empty string.
            vendorInfo.text =
                if (category.isValid() && servingOptionsDisplay.isValid() && isAvailable) {
                    "$category | $servingOptionsDisplay"
                } else if (category.isValid() && (!servingOptionsDisplay.isValid() || !isAvailable)) {
                    category
                } else if (!category.isValid() && servingOptionsDisplay.isValid() && isAvailable) {
                    servingOptionsDisplay
                } else ""
            // Hides the line whenever the branches above produced empty or blank text.
            vendorInfo.isVisible = vendorInfo.text.isNotBlank()
            // The ordering-times text is built from the shared ResourceWrapper instance, the
            // building read from the row's context, the availability flag and the opening-hours
            // map.
            vendorOrderInfo.text = getOrderingTimesForVendor(
                ResourceWrapper.getInstance(),
                root.context.getBuilding(),
                isAvailable,
                openingHours
            )

            root.setOnClickListener {
                onVendorClick(vendorID.orEmpty())
            }
        }
    }
}
