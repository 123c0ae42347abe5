/*
 * Shows one loading bay as a list row: a header with its name, building info and optional image,
 * an opening-hours label whose wording and bold styling depend on availability, and a tap handler
 * that reports the bay id. The RowLoadingBayBinding made by initializeViewBinding is what bind
 * fills in.
 */
package com.dalteza.fusionapplication.feature.loadingbay.bays.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowLoadingBayBinding
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.isValid
import java.io.Serializable

class LoadingBayAdapterItem(
    val id: Int,
    val name: String,
    private val buildingInfo: String,
    val isAvailable: Boolean,
    val imageUrl: String?,
    private val openingHoursDescription: String,
    val onClick: (bayId: Int) -> Unit
) : AdapterItem<RowLoadingBayBinding>(), Serializable {
    override var layoutRes: Int = R.layout.row_loading_bay
    /**
     * The item id is the numeric bay id as text, so bay 7 becomes "7".
     */
    override var itemId: String = id.toString()

    override fun initializeViewBinding(view: View) = RowLoadingBayBinding.bind(view)

    override fun bind(viewBinding: RowLoadingBayBinding, position: Int) {
        with(viewBinding.root.resources) {
            viewBinding.imageHeaderView.setHeaderContent(
                name,
                buildingInfo,
                imageUrl
            )

            viewBinding.openingHoursLabel.text = if (isAvailable) {
                getString(R.string.loading_bay_open, openingHoursDescription)
            } else {
                // The bold span runs from 0 to the full length minus the description length, so a
                // 20-character closed text with an 8-character description bolds characters 0 to
                // 12.
                if (openingHoursDescription.isValid()) {
                    // Bold only the text before the opening hours
                    getString(R.string.loading_bay_closed, openingHoursDescription)
                        .let { it.bold(0, it.length - openingHoursDescription.length) }
                } else {
                    getString(R.string.common_closed).bold()
                }
            }
        }

        // Each bind sets a new listener on the row root, and that listener passes this item's id
        // to onClick.
        viewBinding.root.setOnClickListener { onClick(id) }
    }
}
