/*
 * Describes one checkout list row with an optional date line and an optional place line. On bind,
 * each line that has a model is rendered from it and shown, and each line without one is hidden.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.databinding.RowCheckoutDetailsBinding

data class DetailAdapterItem(
    override var itemId: String,
    val dateModel: HeaderWithIconView.HeaderWithIconModel?,
    val placeModel: HeaderWithIconView.HeaderWithIconModel?
) : AdapterItem<RowCheckoutDetailsBinding>() {

    override fun initializeViewBinding(view: View) = RowCheckoutDetailsBinding.bind(view)

    override val layoutRes: Int = R.layout.row_checkout_details

    override fun bind(viewBinding: RowCheckoutDetailsBinding, position: Int) = with(viewBinding) {
        dateModel?.run {
            dateRow.render(this)
        }
        // Visibility is set on every bind, not only when a model exists, so a reused row that
        // showed a date before is hidden when this item has none.
        dateRow.visibility = if (dateModel != null) View.VISIBLE else View.GONE
        placeModel?.run {
            placeRow.render(this)
        }
        placeRow.visibility = if (placeModel != null) View.VISIBLE else View.GONE
    }
}
