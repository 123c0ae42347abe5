/*
 * Represents one row in a list of TSR requests, holding the request's text, three icon-header
 * models and a click callback, and copies them into a RowTsrRequestBinding. The row layout is
 * paired with initializeViewBinding, which wraps the inflated view, and bind then fills each child
 * view from the fields.
 */
package com.dalteza.fusionapplication.feature.tsr.requests.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.databinding.RowTsrRequestBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.truncateWith
import java.io.Serializable

/**
 * As a data class, equality includes onClick, so items with identical text but different lambda
 * instances compare unequal.
 */
data class TsrRequestAdapterItem(
    override var itemId: String,
    val title: String,
    val type: String,
    val status: String,
    val location: HeaderWithIconView.HeaderWithIconModel,
    val date: HeaderWithIconView.HeaderWithIconModel,
    val submitter: HeaderWithIconView.HeaderWithIconModel,
    val details: String,
    val seeMore: String,
    val forceSeeMoreOn: Boolean,
    val onClick: (String) -> Unit
) : AdapterItem<RowTsrRequestBinding>(), Serializable {
  override var layoutRes: Int = R.layout.row_tsr_request

  override fun initializeViewBinding(view: View): RowTsrRequestBinding {
    return RowTsrRequestBinding.bind(view)
  }

  override fun bind(viewBinding: RowTsrRequestBinding, position: Int) {

    viewBinding.apply {
      requestTitleLabel.text = title
      // The id shown here is the same value later passed to onClick.
      requestIdLabel.text = itemId

      typeChip.displayValidText(type)

      statusChip.displayValidText(status)

      locationRow.render(location)
      dateRow.render(date)
      personRow.render(submitter)

      // Details are cut to two lines; tapping "see more" reports this item's id
      detailsLabel.truncateWith(details, 2, seeMore, forceSeeMoreOn) {
        onClick.invoke(itemId)
      }
    }
  }
}
