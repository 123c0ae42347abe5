/*
 * Shows a single add-to-calendar button row and forwards each tap to the onClick callback passed
 * in.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowAddToCalendarBinding

data class AddToCalendarAdapterItem(
    val onClick: () -> Unit
) : AdapterItem<RowAddToCalendarBinding>() {

    override val layoutRes: Int = R.layout.row_add_to_calendar
    /**
     * This id is fixed, so every instance of this item reports the same itemId.
     */
    override var itemId: String = "add_to_calendar"

    override fun initializeViewBinding(view: View): RowAddToCalendarBinding {
        return RowAddToCalendarBinding.bind(view)
    }

    override fun bind(viewBinding: RowAddToCalendarBinding, position: Int) {
        // Setting the listener on each bind replaces any earlier listener on a reused view.
        viewBinding.addToCalendarBtn.setOnClickListener {
            onClick.invoke()
        }
    }
}
