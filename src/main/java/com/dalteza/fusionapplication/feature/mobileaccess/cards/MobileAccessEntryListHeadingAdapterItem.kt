/*
 * Supplies a static heading row for the mobile access entry list. It has no constructor data, uses
 * the fixed itemId "EntryListHeading" and does no work per position.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.cards

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMobileAccessEntryListHeadingBinding

class MobileAccessEntryListHeadingAdapterItem :
    AdapterItem<RowMobileAccessEntryListHeadingBinding>() {

    override val layoutRes: Int
        get() = R.layout.row_mobile_access_entry_list_heading

    override var itemId: String = "EntryListHeading"

    override fun initializeViewBinding(view: View): RowMobileAccessEntryListHeadingBinding {
        return RowMobileAccessEntryListHeadingBinding.bind(view)
    }

    /**
     * Left empty because the class holds no values to show, so everything visible comes from the
     * layout.
     */
    override fun bind(viewBinding: RowMobileAccessEntryListHeadingBinding, position: Int) {
    }
}
