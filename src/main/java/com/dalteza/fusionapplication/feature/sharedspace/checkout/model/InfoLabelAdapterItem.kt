/*
 * Describes a row with one InfoLabelView that is given a label text and a state, and uses the
 * label as its identifier.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.databinding.RowInfoLabelBinding

data class InfoLabelAdapterItem( val label: String,  val state: InfoLabelView.State) : AdapterItem<RowInfoLabelBinding>() {

    /**
     * Items with the same label share an id even when their states differ.
     */
    override var itemId: String = label

    override fun initializeViewBinding(view: View) = RowInfoLabelBinding.bind(view)

    override var layoutRes: Int = R.layout.row_info_label

    override fun bind(viewBinding: RowInfoLabelBinding, position: Int) {
        viewBinding.infoLabel.label = label
        viewBinding.infoLabel.state = state
    }
}
