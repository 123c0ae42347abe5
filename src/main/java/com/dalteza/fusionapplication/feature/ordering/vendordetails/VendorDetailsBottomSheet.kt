/*
 * Shows a vendor's details in a bottom sheet and delegates the weekly opening-hours list to a
 * VendorDetailsPresenter. newInstance stores the Vendor in the fragment arguments, and onCreate
 * reads it back and builds the presenter with the injected ResourceProvider. onViewCreated
 * attaches this sheet as the presenter's Screen before calling initScreen, so the availabilities
 * come back through presentVendorAvailabilities. The presenter's view is set again in onResume and
 * cleared in onPause, so callbacks only reach the sheet while it is resumed or being built.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.databinding.BottomSheetVendorDetailsBinding
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.utils.*
import com.dalteza.fusionapplication.feature.ordering.vendordetails.model.AvailabilityItem
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.getBuilding
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.dalteza.fusionapplication.utility.handleExternalLinkClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val VENDOR_KEY = "vendor_key"

/**
 * Bottom Sheet displaying vendor details
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
internal class VendorDetailsBottomSheet : Hilt_VendorDetailsBottomSheet(R.layout.bottom_sheet_vendor_details), VendorDetailsPresenter.Screen {

    /**
     * The binding is only valid between view creation and destruction, so it must not be touched
     * from onCreate.
     */
    private val binding by viewBinding(BottomSheetVendorDetailsBinding::bind)

    /**
     * Created in onCreate because resourceProvider is only injected once Hilt has run during the
     * super call.
     */
    private lateinit var presenter: VendorDetailsPresenter

    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * Filled from the arguments in onCreate; any access before that throws because the lateinit is
     * unset.
     */
    private lateinit var vendor: Vendor

    companion object {

        @JvmStatic
        fun newInstance(vendor: Vendor): VendorDetailsBottomSheet = VendorDetailsBottomSheet()
            .apply {
                // The arguments Bundle lets the Vendor be restored when the system recreates the
                // fragment.
                arguments = bundleOf(
                    VENDOR_KEY to vendor
                )
            }
    }

    /**
     * Exposes the sheet's root layout to callers.
     */
    val rootView: CoordinatorLayout get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = VendorDetailsPresenter(resourceProvider)

        // A missing key and a value of the wrong type are reported with different exceptions, so a
        // bad caller fails immediately.
        val arguments = requireArguments()
        if (!arguments.containsKey(VENDOR_KEY)) {
            throw IllegalArgumentException("Bundle has no key $VENDOR_KEY")
        }
        vendor = arguments.get(VENDOR_KEY) as? Vendor
            ?: throw IllegalStateException("Wrong type found in Bundle for key $VENDOR_KEY")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initScreen, or the presenter's callback finds a null view and the
        // opening hours never appear.
        presenter.view = this

        binding.vendorDetailsClose.setOnClickListener {
            dismiss()
        }

        // With no details, nothing is filled and no external links are wired, but the close button
        // still works.
        vendor.details?.let { vendorDetail ->
            presenter.initScreen(vendorDetail, requireContext().getBuilding())

            binding.vendorName.displayValidText(vendorDetail.name)
            binding.vendorLocation.displayValidText(vendorDetail.location)

            binding.vendorDescription.displayValidText(vendorDetail.description)
            binding.vendorLocationName.displayValidText(vendorDetail.location) // Getting location name

            // Availability is a string flag where only "1" counts as available.
            val isAvailable = vendorDetail.isAvailable == "1"
            val category = vendorDetail.category
            val deliveryOption = vendorDetail.getServingOptions(resourceProvider)
            // With category "Cafe" and option "Takeaway": available gives "Cafe | Takeaway",
            // unavailable gives "Cafe"; with no category the option shows only when available,
            // otherwise the text is empty.
            val deliveryDetails = if (category.isValid() && deliveryOption.isValid() && isAvailable) "$category | $deliveryOption"
            else if (category.isValid()) category
            else if (deliveryOption.isValid() && isAvailable) deliveryOption
            else ""

            binding.vendorDeliveryDetails.displayValidText(deliveryDetails)

            binding.externalLinksView.initExternalLinks(vendor.externalLinks) { link -> this.onExternalLinkPress(link) }
        }
    }

    override fun onResume() {
        super.onResume()

        presenter.view = this
    }

    override fun onPause() {
        super.onPause()

        presenter.view = null
    }

    /**
     * Handle the press on an ExternalLinksView
     */
    private fun onExternalLinkPress(link: ExternalLinksFieldsModel) {
        // Reports the click with the vendor name and ID under the food-and-beverage category
        // before handling the link.
        requireView()
            .handleExternalLinkClick(
                link,
                AnalyticsParameter.VENDOR_NAME,
                vendor.details?.name,
                EventParameter.VENDOR.key,
                EventCategory.FOOD_AND_BEV,
                AnalyticsCategory.FOOD_AND_BEV,
                vendor.details?.vendorID,
                null
            )

        // Close the current bottom sheet
        dismiss()
    }

    /**
     * Called by the presenter from initScreen with one item per weekday.
     */
    override fun presentVendorAvailabilities(vendorAvailabilities: List<AvailabilityItem>) {
        binding.vendorOpeningHours.withItems(vendorAvailabilities)
    }

}
