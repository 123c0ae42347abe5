/*
 * Turns one BrowseSpaceItem into a row of the shared-space list, filling its image slider,
 * description block, action button and discount badge. The two click callbacks come from outside
 * and are only handed the wrapped item, so the row never decides what booking or viewing rates
 * does. The companion builds one row per source item, and every row shares the same pair of
 * callbacks.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespaces

import android.view.View

import androidx.core.view.isVisible

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSharedSpaceBinding
import com.dalteza.fusionapplication.feature.sharedspace.SpacesUtil

data class BrowseSpaceAdapterItem(
    val item: BrowseSpaceItem,
    val onBookNowClick: (BrowseSpaceItem) -> Unit,
    val onViewRatesClick: (BrowseSpaceItem) -> Unit,
) : AdapterItem<RowSharedSpaceBinding>() {

    /**
     * Row identity is the space id, so rows built for the same space report the same id.
     */
    override var itemId: String = item.spaceId

    override val layoutRes: Int = R.layout.row_shared_space

    override fun initializeViewBinding(view: View): RowSharedSpaceBinding {
        // The line limit is set once when the binding is created, because it comes from a resource
        // and does not change with the item that bind later shows.
        return RowSharedSpaceBinding.bind(view).also { binding ->
            binding.spaceDescriptionView.limitDescriptionLines(
                view.resources.getInteger(R.integer.space_description_max_lines),
            )
        }
    }

    override fun bind(viewBinding: RowSharedSpaceBinding, position: Int) {
        viewBinding.imageSlider.load(item.imageSlider, item.title, item.location)

        viewBinding.spaceDescriptionView.load(
            seatsCapacity = viewBinding.root.resources.getString(R.string.spaces_seats_upto, item.seats),
            blockFee = item.feeAndPeriod,
            spaceDescription = item.shortDescription,
            features = item.features,
            durationDescription = SpacesUtil.getDurationDescription(
                minimumBookingMinutes = item.minimumBookingMinutes,
                maximumBookingMinutes = item.maximumBookingMinutes,
                context = viewBinding.root.context,
            ),
            cutoffDescription = SpacesUtil.getReservationCutoffDescription(
                bookingCutoffMinutes = item.bookingCutoffMinutes,
                context = viewBinding.root.context,
            ),
            paymentTiers = item.paymentTiers,
            // Rates are only opened when the space has payment tiers
            onClickListener = {
                item.takeIf { it.paymentTiers.isNotEmpty() }?.let { onViewRatesClick(it) }
            },
        )

        // The button always calls onBookNowClick, even for display-only spaces where its label
        // reads "view space" instead of "book now".
        viewBinding.spacesCardButton.setOnClickListener {
            onBookNowClick(item)
        }
        viewBinding.spacesCardButton.setText(
            if (item.isDisplayOnly) {
                R.string.spaces_view_space
            } else {
                R.string.spaces_book_now
            },
        )

        // The badge is hidden outright when no discount applies, rather than left empty.
        viewBinding.spacesDiscountBadge.isVisible = item.isDiscountAvailable
    }

    companion object {
        fun createFromBrowseSpaceItems(
            source: List<BrowseSpaceItem>,
            onBookNowClick: (BrowseSpaceItem) -> Unit,
            onViewRatesClick: (BrowseSpaceItem) -> Unit,
        ): List<BrowseSpaceAdapterItem> {
            // The rows keep the order of the source list, and an empty source gives an empty list.
            return source.map {
                BrowseSpaceAdapterItem(
                    item = it,
                    onBookNowClick = onBookNowClick,
                    onViewRatesClick = onViewRatesClick,
                )
            }
        }
    }
}
