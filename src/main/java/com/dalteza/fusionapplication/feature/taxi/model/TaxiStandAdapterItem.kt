/*
 * Models one row in a taxi stand list from already formatted text and a StationStatus; layoutRes
 * names the row layout, initializeViewBinding wraps an inflated view of it, and bind copies every
 * value into that binding.
 */
package com.dalteza.fusionapplication.feature.taxi.model

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowTaxiStandBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.load
import java.io.Serializable

class TaxiStandAdapterItem(
        override var itemId: String,
        private val imageUrl: String,
        private val status: StationStatus,
        private val building: String,
        private val location: String,
        private val updatedAt: String?,
        private val taxiCount: String,
        private val peopleCount: String
) : AdapterItem<RowTaxiStandBinding>(), Serializable {

    override var layoutRes: Int = R.layout.row_taxi_stand

    override fun initializeViewBinding(view: View): RowTaxiStandBinding {
        return RowTaxiStandBinding.bind(view)
    }

    override fun bind(viewBinding: RowTaxiStandBinding, position: Int) {

        val context: Context = viewBinding.root.context

        viewBinding.locationBg.load(imageUrl)

        // status.color is a resource id, so it is resolved to a colour value through the context
        // before it is applied.
        val color = ContextCompat.getColor(context, status.color)
        viewBinding.statusBar.setBackgroundColor(color)

        viewBinding.statusLabel.setBackgroundResource(status.background)
        // The label text is looked up at bind time, so it follows the current resources of the
        // row's view.
        viewBinding.statusLabel.text = viewBinding.root.resources.getString(status.label)

        viewBinding.buildingLabel.text = building
        viewBinding.locationLabel.text = location

        // updatedAt may be null, unlike the other text fields.
        viewBinding.dateLabel.displayValidText(updatedAt)

        viewBinding.taxiLabel.text = taxiCount
        viewBinding.peopleLabel.text = peopleCount
    }
}
