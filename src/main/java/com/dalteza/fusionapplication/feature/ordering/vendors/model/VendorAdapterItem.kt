/*
 * Binds one vendor row for a list adapter. It fills the header, a category and serving-options
 * line, ordering times and a ritual indicator from the item's fields, then routes taps. A tap goes
 * to onRitualClick when both a ritual integration and that callback are present; otherwise it goes
 * to onVendorClick with the vendor ID.
 */
package com.dalteza.fusionapplication.feature.ordering.vendors.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.databinding.RowVendorFoodBevBinding
import com.dalteza.fusionapplication.feature.ordering.model.RitualIntegration
import com.dalteza.fusionapplication.feature.ordering.utils.*
import com.dalteza.fusionapplication.utility.extensions.getBuilding
import com.dalteza.fusionapplication.utility.extensions.isValid

data class VendorAdapterItem(
    val vendorID: String?,
    val name: String?,
    val location: String?,
    val servingOptionsDisplay: String?,
    val isAvailable: Boolean,
    val imageUrl: String?,
    val category: String?,
    val openingHours: Map<String, OpenCloseTime>,
    val ritualIntegration: RitualIntegration?,
    val onRitualClick: ((ritualName: String, ritualIntegration: RitualIntegration) -> Unit)?,
    val onVendorClick: (id: String) -> Unit,
) : AdapterItem<RowVendorFoodBevBinding>() {
    override var layoutRes = R.layout.row_vendor_food_bev
    /**
     * A null vendorID becomes an empty item ID, so every vendor without an ID gets the same item
     * ID.
     */
    override var itemId = vendorID ?: ""

    override fun initializeViewBinding(view: View): RowVendorFoodBevBinding =
        RowVendorFoodBevBinding.bind(view)

    override fun bind(viewBinding: RowVendorFoodBevBinding, position: Int) {
        viewBinding.imageHeaderView.setHeaderContent(
            heading = name,
            subHeading = location,
            imageUrl = imageUrl
        )

        // Serving options are only shown while the vendor is available
        val vendorInfoDetails =
            when {
                // For example, category "Cafe" with serving options "Dine-in" gives "Cafe |
                // Dine-in" while available; once unavailable, the next branch gives "Cafe" alone.
                category.isValid() && servingOptionsDisplay.isValid() && isAvailable -> {
                    "$category | $servingOptionsDisplay"
                }

                category.isValid() && (!servingOptionsDisplay.isValid() || !isAvailable) -> {
                    category
                }

                // Without a valid category, serving options show alone only while the vendor is
                // available; otherwise the else branch leaves the text empty.
                !category.isValid() && servingOptionsDisplay.isValid() && isAvailable -> {
                    servingOptionsDisplay
                }

                else -> ""
            }

        viewBinding.vendorInfo.text = vendorInfoDetails

        with(viewBinding.vendorInfo) {
            // Hides the line when the chosen text is blank, for example when there is no valid
            // category and the vendor is unavailable.
            visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
        }

        viewBinding.vendorOrderInfo.text = getOrderingTimesForVendor(
            ResourceWrapper.getInstance(),
            viewBinding.root.context.getBuilding(),
            isAvailable,
            openingHours
        )

        viewBinding.vendorRitualIndicator.visibility =
            if (ritualIntegration != null) View.VISIBLE else View.GONE

        viewBinding.root.setOnClickListener {
            // The indicator shows whenever ritualIntegration is set, but a tap takes the ritual
            // path only if onRitualClick is also non-null; a null name is passed as an empty
            // string.
            if (ritualIntegration != null && onRitualClick != null) {
                onRitualClick.invoke(name ?: "", ritualIntegration)
            } else {
                onVendorClick(vendorID ?: "")
            }
        }
    }
}
