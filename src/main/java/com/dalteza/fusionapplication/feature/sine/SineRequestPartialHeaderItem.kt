/*
 * Supplies a static list header row: a constant item id, the row_sine_partial_header layout and a
 * binding. bind leaves the view untouched, so the row shows only what the layout defines.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSinePartialHeaderBinding

class SineRequestPartialHeaderItem : AdapterItem<RowSinePartialHeaderBinding>() {
    override var itemId = "partialHeader"
    override val layoutRes = R.layout.row_sine_partial_header
    override fun initializeViewBinding(view: View) = RowSinePartialHeaderBinding.bind(view)
    override fun bind(viewBinding: RowSinePartialHeaderBinding, position: Int) {
    }
}
