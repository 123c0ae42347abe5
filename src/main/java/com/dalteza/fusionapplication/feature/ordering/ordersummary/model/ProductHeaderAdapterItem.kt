/*
 * Renders a single section header row in a list. The row shows the given title, coloured with the
 * mobileLight colour from the theme in the config that Utility returns for the row's context.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowProductHeaderBinding
import com.dalteza.fusionapplication.utility.Utility

data class ProductHeaderAdapterItem(
    val title: String
) : AdapterItem<RowProductHeaderBinding>() {

    override val layoutRes: Int = R.layout.row_product_header
    /**
     * The id is the title itself, so two headers with equal titles get the same id.
     */
    override var itemId: String = title

    override fun initializeViewBinding(view: View) = RowProductHeaderBinding.bind(view)

    override fun bind(viewBinding: RowProductHeaderBinding, position: Int) {
        val context = viewBinding.root.context
        val cbreConfig = Utility.getCbreConfig(context)
        val theme = cbreConfig.theme

        with(viewBinding.headerTextView) {
            setTextColor(theme.mobileLight)
            text = title
        }
    }
}
