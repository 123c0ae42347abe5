/*
 * Represents one available time block as a clickable list row that shows the block's label and
 * reports taps on the row to an optional listener.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.SpaceAvailabilityItemBinding

data class SpaceAvailabilityItem(
    @JvmField val availableBlock: String,
    @JvmField val startTime: String,
    @JvmField val endTime:String
) : AdapterItem<SpaceAvailabilityItemBinding>() {

    override val layoutRes = R.layout.space_availability_item

    /**
     * Joins all three fields, so items differing only in start or end time still get distinct ids,
     * e.g. "A | 09:00 | 10:00".
     */
    override var itemId = "$availableBlock | $startTime | $endTime"
    var onClickListener:((availableBlock: SpaceAvailabilityItem) -> Unit)? = null

    override fun initializeViewBinding(view: View) = SpaceAvailabilityItemBinding.bind(view)

    override fun bind(viewBinding: SpaceAvailabilityItemBinding, position: Int) {

        // Only the block label is displayed; the times feed the id alone.
        viewBinding.availableBlock.text = availableBlock

        viewBinding.root.setOnClickListener {
            // If no listener is set, clicks do nothing.
            onClickListener?.invoke(this)
        }
    }
}
