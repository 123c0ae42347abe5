/*
 * Describes one product row in a list. bind() sets the title and the image, builds a price label,
 * registers a click that reports the product id, and dims the row when the product is sold out.
 * The price label comes from FoodAndBevUtil.determineCostString, which is given the first entry of
 * priceList, the sold-out flag and text, the attributes, the currency symbol and the row's
 * context.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu.model

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMenuProductBinding
import com.dalteza.fusionapplication.feature.ordering.model.Price
import com.dalteza.fusionapplication.feature.ordering.model.ProductAttribute
import com.dalteza.fusionapplication.feature.ordering.utils.FoodAndBevUtil
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load

class ProductAdapterItem(
    val id: String,
    val title: String,
    val priceList: List<Price>,
    val attributes: List<ProductAttribute>,
    val currencySymbol: String,
    val soldOutText: String?,
    val imageUrl: String?,
    val isSoldOut: Boolean,
    val onProductClick: (productId: String) -> Unit,
) : AdapterItem<RowMenuProductBinding>() {

    override var layoutRes: Int = R.layout.row_menu_product

    override var itemId: String = id

    override fun initializeViewBinding(view: View): RowMenuProductBinding {
        return RowMenuProductBinding.bind(view)
    }

    override fun bind(viewBinding: RowMenuProductBinding, position: Int) {
        with(viewBinding) {
            productTitleView.text = title
            productImageView.apply {
                // load is called even when imageUrl fails isValid(), and in that case the view is
                // hidden rather than the load being skipped.
                load(imageUrl)
                isVisible = imageUrl.isValid()
            }
            // priceList must hold at least one entry, because first() throws on an empty list, and
            // any later prices are never read here.
            productPriceView.text = FoodAndBevUtil.determineCostString(
                priceList.first().price,
                soldOutText,
                this@ProductAdapterItem.isSoldOut,
                attributes,
                currencySymbol,
                root.context
            )
            root.setOnClickListener {
                onProductClick(id)
            }
            // Sold-out rows fade the title and image to 0.6 but the price only to 0.9, so the
            // sold-out label stays the most readable part. Setting available rows back to 1.0
            // keeps an earlier sold-out state from carrying over if the same binding is bound
            // again.
            productTitleView.alpha = if (isSoldOut) 0.6f else 1.0f
            productPriceView.alpha = if (isSoldOut) 0.9f else 1.0f
            productImageView.alpha = if (isSoldOut) 0.6f else 1.0f
        }
    }
}
