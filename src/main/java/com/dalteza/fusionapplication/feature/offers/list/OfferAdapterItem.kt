/*
 * Describes one offer row for a list adapter: it binds a row_offer view and copies the title,
 * summary, expiry, button text, images and redeemable flag onto it. As a data class, its equality
 * also compares the onClicked function object.
 */
package com.dalteza.fusionapplication.feature.offers.list

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.databinding.RowOfferBinding

data class OfferAdapterItem(
    override var itemId: String,
    val offerTitle: String,
    val offerSummary: String,
    val expiry: String,
    val redeemButtonDisplay: String,
    val redeemable: Boolean,
    val images: ImageSliderViewModel,
    val onClicked: () -> Unit
) : AdapterItem<RowOfferBinding>() {

    override val layoutRes = R.layout.row_offer

    /**
     * Only binds an already inflated view, so it depends on layoutRes naming the matching
     * row_offer layout.
     */
    override fun initializeViewBinding(view: View): RowOfferBinding {
        return RowOfferBinding.bind(view)
    }

    override fun bind(viewBinding: RowOfferBinding, position: Int) {
        with(viewBinding) {
            imageHeaderView.load(images, offerTitle)
            descriptionLabel.text = offerSummary
            expiryLabel.text = expiry
            redeemBtn.text = redeemButtonDisplay
            redeemBtn.isEnabled = redeemable
            // Only redeemable offers react to taps on the row or the button
            val listener = if (redeemable) {
                View.OnClickListener {
                    onClicked()
                }
            } else {
                null
            }
            // A null listener is set on rows that can't be redeemed, so a reused view drops any
            // tap handler left from an earlier row.
            root.setOnClickListener(listener)
            redeemBtn.setOnClickListener(listener)
        }
    }
}
