/*
 * Shows one poll result as a horizontal bar. On bind it sets the fill from percentage and reads
 * bar colours from the theme in the app configuration. It picks the active or inactive colour by
 * isSelected, then writes the label onto the bar. The item id joins all three fields, so a change
 * to any of them gives a new id.
 */
package com.dalteza.fusionapplication.feature.polls.sheet.model

import android.content.res.ColorStateList
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemHorizontalBarBinding
import com.dalteza.fusionapplication.utility.Utility

data class PollResultAdapterItem(val label: String, val percentage: Float, val isSelected: Boolean) : AdapterItem<ItemHorizontalBarBinding>() {

    override val layoutRes get() = R.layout.item_horizontal_bar

    override fun initializeViewBinding(view: View): ItemHorizontalBarBinding {
        return ItemHorizontalBarBinding.bind(view)
    }

    override fun bind(viewBinding: ItemHorizontalBarBinding, position: Int) {
        viewBinding.progressBar.setProgressInPercent(percentage)

        val itemColors = Utility.getCbreConfig(viewBinding.root.context).theme

        // When the theme colour is null the call is skipped, so the bar keeps whatever background
        // it already had.
        itemColors.progress_bar_background_color?.let { backgroundColor ->
            viewBinding.progressBar.setProgressBarBackgroundColor(ColorStateList.valueOf(backgroundColor.toInt()))
        }

        // A row with isSelected true uses progress_bar_active_color, and every other row uses the
        // inactive colour.
        val activeColor = if (isSelected) {
            itemColors.progress_bar_active_color
        } else {
            itemColors.progress_bar_inactive_color
        }

        activeColor?.let {
            viewBinding.progressBar.setProgressBarColor(ColorStateList.valueOf(it.toInt()))
        }

        viewBinding.progressBar.showProgressLabel(label)
    }

    /**
     * For label Yes, percentage 42.5 and isSelected true this gives the id "Yes, 42.5, true".
     */
    override var itemId: String = "$label, $percentage, $isSelected"
}
