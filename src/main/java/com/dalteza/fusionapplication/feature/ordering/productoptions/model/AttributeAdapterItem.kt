/*
 * Binds a read-only row that shows an attribute's name and its optional amount, passing both to
 * displayValidText. There are no listeners or callbacks.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowProductAttributeBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

data class AttributeAdapterItem(val name: String, val amount: String?): AdapterItem<RowProductAttributeBinding>() {

    override var layoutRes: Int = R.layout.row_product_attribute
    /**
     * The row id is the name, so two attributes with the same name get the same id.
     */
    override var itemId = name

    override fun initializeViewBinding(view: View): RowProductAttributeBinding {
        return RowProductAttributeBinding.bind(view)
    }

    override fun bind(viewBinding: RowProductAttributeBinding, position: Int) {
        viewBinding.attributeTitleView.displayValidText(name)
        viewBinding.attributeAmountView.displayValidText(amount)
    }

}
