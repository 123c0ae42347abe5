/*
 * Turns payment tiers into display rows for the tiers dialog, one row per tier in input order, so
 * an empty list gives an empty result. Minute values are formatted with `toDayHourMin` and placed
 * into string resources; the cost is passed through unchanged.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers

import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.feature.sharedspace.model.PaymentTier
import com.dalteza.fusionapplication.utility.toDayHourMin
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PaymentTiersViewModel @Inject constructor(
    private val resources: ResourceProvider
) : ViewModel() {

    fun calculateTiers(tiers: List<PaymentTier>, blockSize: Int): List<PaymentTierAdapterItem> {
        val adapterItems = ArrayList<PaymentTierAdapterItem>(tiers.size)
        tiers.forEach { tier ->
            val minimum = tier.minimumMinutes.toDayHourMin(resources, true)
            val maximum = tier.maximumMinutes.toDayHourMin(resources, true)
            // `blockSize` does not depend on the tier, so every row gets the same block label.
            val block = blockSize.toDayHourMin(resources, true)
            val tierName = tier.name
            val amount = tier.costPerBlock
            // A maximum of zero or less means the tier has no upper bound. For example, minimum 60
            // and maximum 0 uses `payment_tiers_max_time` with only the formatted minimum, while
            // maximum 120 uses `payment_tiers_range` with both values.
            val range = if (tier.maximumMinutes > 0) {
                resources.getString(R.string.payment_tiers_range, minimum, maximum)
            } else {
                resources.getString(R.string.payment_tiers_max_time, minimum)
            }
            val blockLabel = resources.getString(R.string.payment_tiers_block_mins, block)

            adapterItems.add(
                PaymentTierAdapterItem(
                    name = tierName,
                    rate = amount,
                    range = range,
                    block = blockLabel
                )
            )
        }
        return adapterItems
    }
}
