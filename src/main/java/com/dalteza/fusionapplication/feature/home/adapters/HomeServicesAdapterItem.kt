/*
 * Home row for services and offers, sized from a width the caller supplies. On each bind it
 * applies that width to the row and derives the image height, then fills the image, title and
 * date.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowHomeServicesOffersBinding

class HomeServicesAdapterItem(
    itemId: String,
    titleText: String?,
    backgroundImageURL: String?,
    dateText: String?,
    itemWidth: Int,
    backgroundOnClick: (() -> Unit)?
) : HomeFeaturedAdapterItem<RowHomeServicesOffersBinding>(
    itemId,
    titleText,
    backgroundImageURL,
    dateText,
    itemWidth,
    backgroundOnClick
) {

    override val layoutRes: Int = R.layout.row_home_services_offers

    override fun initializeViewBinding(view: View): RowHomeServicesOffersBinding {
        return RowHomeServicesOffersBinding.bind(view)
    }

    override fun bind(viewBinding: RowHomeServicesOffersBinding, position: Int) {
        with(viewBinding) {
            // The root's layout params are cast to RecyclerView.LayoutParams, so this row must be
            // hosted in a RecyclerView.
            root.updateLayoutParams<RecyclerView.LayoutParams> {
                width = itemWidth
            }
            imageCard.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
                // Keeps a 3:2 image, for example a width of 300 gives 300 * 2/3 = 200, truncated
                // by toInt.
                val itemHeight = itemWidth * (2f / 3)
                height = itemHeight.toInt()
            }
            bindData(image, titleLabel, dateLabel)
        }
    }
}
