/*
 * Describes one row of the TSR group list. It writes the title and job count into the row layout
 * and passes the row's itemId to the onClick supplied by whoever builds the item.
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowTsrRequestGroupBinding
import java.io.Serializable

data class TsrRequestGroupAdapterItem(
    override var itemId: String,
    val title: String,
    val count: Int,
    val onClick: (String) -> Unit,
) : AdapterItem<RowTsrRequestGroupBinding>(), Serializable {
    override var layoutRes: Int = R.layout.row_tsr_request_group

    override fun initializeViewBinding(view: View) = RowTsrRequestGroupBinding.bind(view)

    override fun bind(viewBinding: RowTsrRequestGroupBinding, position: Int) {
        viewBinding.groupLabel.text = title
        viewBinding.countLabel.text = count.toString()
        // itemId is a var, so the click passes whatever value it holds when tapped, not when
        // bound.
        viewBinding.root.setOnClickListener { onClick(itemId) }
    }
}
