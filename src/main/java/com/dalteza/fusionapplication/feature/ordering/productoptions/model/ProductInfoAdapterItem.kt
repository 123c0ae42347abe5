/*
 * Fills one product row in a list from the item's fields: the title, an image that is hidden when
 * its URL is not valid, a cost line built from the first price and the sold-out state, the
 * description, and a nutrition button. The button shows only when some attribute has one of five
 * nutrition names. Clicking it passes the full attribute list to the supplied callback, and the
 * button is tinted with the configured theme color.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowProductInfoBinding
import com.dalteza.fusionapplication.feature.ordering.model.Price
import com.dalteza.fusionapplication.feature.ordering.model.ProductAttribute
import com.dalteza.fusionapplication.feature.ordering.utils.FoodAndBevUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load

data class ProductInfoAdapterItem(
    val id: String,
    val title: String,
    val description: String?,
    val priceList: List<Price>,
    val currencySymbol: String,
    val soldOutText: String?,
    val imageUrl: String?,
    val attributes: List<ProductAttribute>,
    val isSoldOut: Boolean,
    val onProductAttributesClick: (attributes: List<ProductAttribute>) -> Unit
) : AdapterItem<RowProductInfoBinding>() {

    override var layoutRes = R.layout.row_product_info
    /**
     * Row identity comes from the product id, so two items with the same id count as the same row.
     */
    override var itemId: String = id

    override fun initializeViewBinding(view: View): RowProductInfoBinding =
        RowProductInfoBinding.bind(view)

    override fun bind(viewBinding: RowProductInfoBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.productTitleView.text = title

        // Bind product image
        viewBinding.productImageView.load(imageUrl)
        viewBinding.productImageView.visibility = if (imageUrl.isValid()) View.VISIBLE else View.GONE

        // priceList must not be empty because first() throws on an empty list, and only the first
        // price feeds the cost text.
        val costString = FoodAndBevUtil.determineCostString(
            priceList.first().price,
            soldOutText,
            isSoldOut,
            attributes,
            currencySymbol,
            context
        )
        viewBinding.productPriceView.text = costString

        viewBinding.productDescriptionView.displayValidText(description)

        viewBinding.productAttributesView.apply {
            // Show the attributes button if any nutrition attribute is present
            val showProductAttributes = attributes.any {
                // Example: attributes named "weight" and "allergen" show the button because
                // "weight" matches, while only "allergen" hides it.
                when(it.name) {
                    "total_calories",
                    "weight",
                    "total_carb",
                    "total_fat",
                    "total_protein" -> true
                    else -> false
                }
            }
            visibility = if (showProductAttributes) View.VISIBLE else View.GONE

            setOnClickListener{
                // The callback gets every attribute, not only the five nutrition names that decide
                // visibility.
                onProductAttributesClick(attributes)
            }

            // Style the button based on android:background
            val primaryColor = Utility.getCbreConfig(context).theme.mobileDark
            // The cast throws unless the layout gives this view a GradientDrawable background.
            val backgroundGradientDrawable = (this.background as GradientDrawable)
            // The 5dp radius and 1dp border are converted to pixels for the current screen
            // density.
            val cornerRadius = Utility.getPixelFromDp(5f, context)
            val borderWidth = Utility.getPixelFromDp(1f, context)
            Utility.setDrawableColorRadiusAndBorderWidth(
                ContextCompat.getColor(context, R.color.white),
                backgroundGradientDrawable,
                primaryColor,
                cornerRadius,
                borderWidth
            )
            setTextColor(primaryColor)
            // Empty compound drawable slots are null and skipped; SRC_IN keeps each icon's shape
            // but fills it with the theme color.
            compoundDrawables.forEach {
                it?.colorFilter = PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
